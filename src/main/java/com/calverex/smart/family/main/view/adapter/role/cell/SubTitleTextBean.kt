package com.calverex.smart.family.main.view.adapter.role.cell

/**
 * Equality uses type, subtitle and isCustomBtn only, so changing a var alters an item already in a
 * list.
 */
data class SubTitleTextBean(
    val type: String,
    var subtitle: String? = null,
    var isCustomBtn: Boolean = false,
) : BastTextBean()
