package com.calverex.smart.scene.business.util

/**
 * An [OnItemExposeExtListener] for the scene lists, which only read the view-carrying callback.
 */
interface OptimizeOnItemExposeExtListener : OnItemExposeExtListener {
    override fun onItemViewVisible(visible: Boolean, position: Int) {}
}
