/*
 * Adds a right-top icon callback to the click listener, carrying the view and adapter positions.
 */
package com.calverex.smart.scene.home.manual

import android.view.View

interface OnManualClickListenerEx : OnManualClickListener {
    fun onRightTopIconClick(sceneId: String,view:View,pos: Int, absPos: Int)
    /**
     * The default does nothing, because onDetailClick calls onRightTopIconClick for these
     * listeners instead.
     */
    override fun launchManualDetail(sceneId: String) {}
}
