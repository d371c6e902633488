package com.calverex.smart.space.api.listener

/** Told when a space row scrolls into or out of sight. */
interface IItemViewVisibleListener {
    fun onItemViewVisible(visible: Boolean)
}
