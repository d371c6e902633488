package com.calverex.smart.scene.home.sort

/**
 * Told of a tap on an automation card of the manage page, with the scene's id.
 */
interface OnAutomationManageClickListener {
    fun clickAutomation(sceneId: String?)
}
