package com.calverex.smart.scene.home.invalid

/**
 * What an invalid automation card reports: a tap opens the automation's page.
 */
interface OnInvalidAutomationClickListener {
    fun launchAutomationDetail(sceneId: String)
}
