package com.calverex.smart.activator.ui.kit.inter

/** The answer to a help page look-up: a code ("0" on success), its message, and the page's address. */
fun interface IUrlResponse {
    fun onResponse(code: String?, message: String?, url: String?)
}
