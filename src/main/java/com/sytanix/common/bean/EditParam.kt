/*
 * Serializable parameters for a text edit, where type chooses which field is being edited.
 */
package com.sytanix.common.bean

import java.io.Serializable

data class EditParam(
        val title: String = "",
        val hint: String = "",
        val type: String = TYPE_NICKNAME,
        var content: String = "",
) : Serializable {
    companion object {

        /**
         * Default type when none is given.
         */
        const val TYPE_NICKNAME = "nickname"
        const val TYPE_DEVICE_NAME = "deviceName"
    }
}
