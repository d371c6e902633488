/*
 * Function object bound to a fragment as receiver, taking one Int. Its invoke casts the receiver
 * back to OptimizeAutomationListFragment and returns createSpanCountResolver(adapterScene), so it
 * can be passed wherever an (Int) -> SpanCountResolver is expected.
 */
package com.calverex.smart.scene.home.optimize

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to OptimizeAutomationListFragment.createSpanCountResolver.
internal class SpanCountResolverRef(fragment: OptimizeAutomationListFragment) : FunctionReferenceImpl(
    1,
    fragment,
    OptimizeAutomationListFragment::class.java,
    "createSpanCountResolver",
    "createSpanCountResolver(I)Lcom/calverex/smart/scene/home/optimize/OptimizeAutomationListFragment${'$'}SpanCountResolver;",
    0
), Function1<Int, OptimizeAutomationListFragment.SpanCountResolver> {

  public override operator fun invoke(adapterScene: Int): OptimizeAutomationListFragment.SpanCountResolver  = (receiver as OptimizeAutomationListFragment).createSpanCountResolver(adapterScene)
}
