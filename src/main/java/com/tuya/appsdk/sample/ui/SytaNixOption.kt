/*
 * Immutable model of one option row: title, subtitle, icon, selected and enabled state, and a
 * click action. The primary constructor is private, so callers build options through the public
 * constructor.
 */
package com.tuya.appsdk.sample.ui

import com.sytanix.R

data class SytaNixOption private constructor(
    val title: String,
    val subtitle: String,
    val iconRes: Int,
    val selected: Boolean,
    val enabled: Boolean,
    val onClick: () -> Unit,
) {
    // Every option shows the temperature icon and is enabled.
    constructor(title: String, subtitle: String, selected: Boolean, onClick: () -> Unit) : this(
        title,
        subtitle,
        R.drawable.ic_profile_temperature,
        selected,
        true,
        onClick,
    )
}
