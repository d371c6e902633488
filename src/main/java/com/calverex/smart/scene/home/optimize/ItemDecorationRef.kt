/*
 * Function object bound to a fragment: it stores the fragment as the receiver with arity 1. Its
 * invoke casts that receiver back, forwards the Boolean flag to createItemDecoration and returns
 * the resulting SceneGridItemDecoration.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.home.widget.padAdapter.SceneGridItemDecoration
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to OptimizeAutomationListFragment.createItemDecoration.
internal class ItemDecorationRef(fragment: OptimizeAutomationListFragment) : FunctionReferenceImpl(
    1,
    fragment,
    OptimizeAutomationListFragment::class.java,
    "createItemDecoration",
    "createItemDecoration(Z)Lcom/calverex/smart/scene/home/widget/padAdapter/SceneGridItemDecoration;",
    0
), Function1<Boolean, SceneGridItemDecoration> {

  public override operator fun invoke(flag: Boolean): SceneGridItemDecoration  = (receiver as OptimizeAutomationListFragment).createItemDecoration(flag)
}
