/*
 * Same binding as SpanCountResolverRef: the fragment is held as receiver with arity 1. Each invoke
 * call casts it back, forwards its Int argument to createSpanCountResolver and returns that
 * fragment's SpanCountResolver.
 */
package com.calverex.smart.scene.home.optimize

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to OptimizeAutomationListFragment.createSpanCountResolver.
internal class SpanCountResolverRef2(fragment: OptimizeAutomationListFragment) : FunctionReferenceImpl(
    1,
    fragment,
    OptimizeAutomationListFragment::class.java,
    "createSpanCountResolver",
    "createSpanCountResolver(I)Lcom/calverex/smart/scene/home/optimize/OptimizeAutomationListFragment${'$'}SpanCountResolver;",
    0
), Function1<Int, OptimizeAutomationListFragment.SpanCountResolver> {

  public override operator fun invoke(adapterScene: Int): OptimizeAutomationListFragment.SpanCountResolver  = (receiver as OptimizeAutomationListFragment).createSpanCountResolver(adapterScene)
}
