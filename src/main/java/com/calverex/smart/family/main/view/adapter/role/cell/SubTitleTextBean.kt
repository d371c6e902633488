package com.calverex.smart.family.main.view.adapter.role.cell

import android.os.Bundle

/**
 * Equality uses type, subtitle and isCustomBtn only, so changing a var alters an item already in a
 * list.
 */
data class SubTitleTextBean(
    val type: String,
    var subtitle: String? = null,
    var isCustomBtn: Boolean = false,
) : BastTextBean() {
    /** What a click on the line hands on, e.g. a custom role's JSON under "keyRoleInfo"; not part of equality. */
    var bundle: Bundle? = null
}
