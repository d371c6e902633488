package com.calverex.smart.scene.home.optimize

/**
 * What the empty scene list reports: its add button was tapped.
 */
interface OnSceneAddClickListener {
    fun launchAddScene()
}
