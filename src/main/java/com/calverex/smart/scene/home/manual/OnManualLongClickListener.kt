/*
 * Receives a long press on a manual scene card, with the scene id and both adapter positions.
 */
package com.calverex.smart.scene.home.manual

interface OnManualLongClickListener {
    fun onManualLongClick(sceneId: String,pos: Int, absPos: Int)
}
