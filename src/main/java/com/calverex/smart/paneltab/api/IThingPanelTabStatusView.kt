package com.calverex.smart.paneltab.api

import android.graphics.drawable.Drawable

/** The loading, error and placeholder states shown over a panel tab. */
interface IThingPanelTabStatusView {
    fun showLoading()

    fun hideLoading()

    /** retryCallback answers false to go back to loading. */
    fun showException(errorCode: String, errorMsg: String, retryCallback: () -> Boolean)

    fun hideException()

    fun showEmptyDrawable(drawable: Drawable)

    fun hideEmptyDrawable()
}
