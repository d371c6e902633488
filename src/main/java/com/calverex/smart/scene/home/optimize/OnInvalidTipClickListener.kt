package com.calverex.smart.scene.home.optimize

/**
 * Told when the invalid-scenes tip above a scene list is tapped.
 */
fun interface OnInvalidTipClickListener {
    fun launchSceneInvalidDialogActivity()
}
