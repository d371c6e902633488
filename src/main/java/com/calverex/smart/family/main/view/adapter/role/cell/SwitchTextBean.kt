/*
 * Data for a switch row: an optional subtitle and whether it is on, which is off by default.
 */
package com.calverex.smart.family.main.view.adapter.role.cell

data class SwitchTextBean(var subtitle: String? = null, var isOpen: Boolean = false) :
    BastTextBean()
