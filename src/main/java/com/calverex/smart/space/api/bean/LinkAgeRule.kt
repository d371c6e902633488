package com.calverex.smart.space.api.bean

import java.io.Serializable

/**
 * A linkage rule (scene) shown on a space card.
 */
data class LinkAgeRule(
    val id: String?,
    val name: String?,
    val code: String?,
    val displayColor: String?,
    val coverIcon: String?,
    val background: String?,
    val displayIcon: String?
) : Serializable
