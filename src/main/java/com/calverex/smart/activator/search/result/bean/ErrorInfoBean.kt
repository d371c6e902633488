/*
 * Carries an error code with an optional title, a list of icon and text resource pairs, and a
 * display type that defaults to 0.
 */
package com.calverex.smart.activator.search.result.bean

class ErrorInfoBean(val errorCode: String?) {
    var errorTitle: String? = null
    var errorContents: List<ErrorDisplayBean>? = null
    var displayType: Int = 0

    override fun toString(): String {
        return "ErrorInfoBean(errorCode=$errorCode, errorTitle=$errorTitle, errorContents=$errorContents)"
    }

    data class ErrorDisplayBean(
        val iconRes: Int,
        val contentRes: Int
    )
}
