/*
 * Immutable record of a name, number, enable flag and type string.
 */
package com.calverex.smart.scene.edit.plug.api.action.bean

data class ActionLinkeageBean(
    val name: String,
    val number: Int,
    val enable: Boolean,
    val type: String
)
