package com.calverex.smart.scene.home.optimize

/**
 * Told when the invalid-scenes tip above a scene list is tapped.
 */
interface OnInvalidTipClickListener {
    fun launchSceneInvalidDialogActivity()
}
