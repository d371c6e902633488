package com.calverex.smart.scene.home.sort

/**
 * Told of a tap on a manual scene card of the manage page, with the scene's id.
 */
interface OnManualManageClickListener {
    fun clickManual(sceneId: String?)
}
