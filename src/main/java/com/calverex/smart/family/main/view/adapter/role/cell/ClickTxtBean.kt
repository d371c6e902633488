/*
 * Data for a row with a type, optional subtitle and clickable flag.
 */
package com.calverex.smart.family.main.view.adapter.role.cell

data class ClickTxtBean(
    val type: String,
    var subtitle: String? = null,
    var clickable: Boolean = false,
) : BastTextBean()
