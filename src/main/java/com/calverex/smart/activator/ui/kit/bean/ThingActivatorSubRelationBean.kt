/*
 * Immutable data class pairing a Long id with a name; equality compares both fields.
 */
package com.calverex.smart.activator.ui.kit.bean

data class ThingActivatorSubRelationBean(
    val id: Long,
    val name: String
)
