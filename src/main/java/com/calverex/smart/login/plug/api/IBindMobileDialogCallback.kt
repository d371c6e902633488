/*
 * Bind-mobile dialog callback whose empty default handlers let implementers override only the
 * outcome they need.
 */
package com.calverex.smart.login.plug.api

/**
 * Dialog Callback
 *
 */
interface IBindMobileDialogCallback {
    fun onSuccess() {}

    fun onFailure() {}
}
