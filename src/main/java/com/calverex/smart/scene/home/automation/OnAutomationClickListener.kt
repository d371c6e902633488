package com.calverex.smart.scene.home.automation

/**
 * What an automation card reports: a tap opens its page, the switch turns it on or off.
 */
interface OnAutomationClickListener {
    fun launchAutomationDetail(sceneId: String)
    fun switchEnable(sceneId: String)
}
