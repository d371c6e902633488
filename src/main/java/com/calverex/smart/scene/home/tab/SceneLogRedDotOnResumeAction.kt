/*
 * Logs, then asks the fragment's view model to check whether a new scene log red dot exists.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.android.common.utils.L

internal class SceneLogRedDotOnResumeAction(
    private val fragment: SceneViewPagerFragment
) {

    fun run() {
        L.d("SceneViewPagerFragment", "loadNewSceneLogRedDot when OnResume")
        fragment.viewModel.checkHasNewSceneLogRedDot()
    }
}
