package com.calverex.smart.paneltab.api

/** Told once the panel or mini-app that a tab fragment hosts has rendered. */
fun interface IPanelTabFragLifecycle {
    fun onRenderSuccess()
}
