package com.calverex.smart.scene.list.plug.api.home.protocol

/**
 * What a plug-in decides about the scene home tool bar.
 */
interface ISceneToolBarContainer {
    /** Whether the tool bar offers the scene log entry. */
    fun showSceneLog(): Boolean
}
