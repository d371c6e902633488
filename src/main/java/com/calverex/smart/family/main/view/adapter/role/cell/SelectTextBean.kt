/*
 * Data for a selectable row: type, selection state, and an optional icon URL and background
 * colour.
 */
package com.calverex.smart.family.main.view.adapter.role.cell

data class SelectTextBean(
    val type: String,
    var isSelect: Boolean = false,
    var iconUrl: String? = null,
    var iconBgColor: String? = null,
) : BastTextBean()
