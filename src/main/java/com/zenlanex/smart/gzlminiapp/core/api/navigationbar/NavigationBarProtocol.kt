/*
 * Declares the calls a page's navigation bar answers; each one reports back through a nullable
 * callback.
 */
package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

/**
 * What a page's navigation bar does for the navigationBar APIs of a mini app.
 */
interface NavigationBarProtocol {
    fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?)

    fun setNavigationBarColor(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?
    )

    /**
     * Unlike setNavigationBarColor, this takes two callbacks: a completion callback, and a second
     * one that is handed Int values.
     */
    fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        callBack: ((value: Int) -> Unit)?
    )

    fun showNavigationBarLoading(callBack: VoidCallBack?)

    fun hideNavigationBarLoading(callBack: VoidCallBack?)

    fun hideHomeButton(callBack: VoidCallBack?)
}
