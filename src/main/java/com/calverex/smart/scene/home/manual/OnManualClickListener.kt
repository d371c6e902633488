package com.calverex.smart.scene.home.manual

/**
 * What a manual scene card reports: a tap runs the scene, the detail entry opens its page.
 */
interface OnManualClickListener {
    fun executeManual(sceneId: String)
    fun launchManualDetail(sceneId: String)
}
