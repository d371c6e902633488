/*
 * Companion constants: a URL format with two placeholders, a push type and a request code.
 */
package com.calverex.smart.message.utils

class MessageContants {

    companion object {
        val NATIVE_URL = "%s://%s/path/lineNotify"
        val LINE_PUSH_TYPE = 6
        val LINE_MANAGER_ACTIVITY_REQUEST_CODE = 256
    }
}
