/*
 * Adapts the fragment's createItemDecoration into a Function1, so a Boolean flag can be passed
 * wherever a decoration factory is expected.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.home.widget.padAdapter.SceneGridItemDecoration

internal/* synthetic */ class OptimizeManualListFragmentOnViewCreated12ItemDecoration4(private val receiver: OptimizeManualListFragment) : Function1<Boolean, SceneGridItemDecoration> {

    override fun invoke(isLandscape: Boolean): SceneGridItemDecoration {
        return receiver.createItemDecoration(isLandscape)
    }
}
