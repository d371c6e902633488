/*
 * Data for a title row: bold text in the theme's m1 colour by default, optionally centred in its
 * parent.
 */
package com.calverex.smart.family.main.view.adapter.role.cell

import android.graphics.Typeface
import androidx.annotation.ColorInt
import com.calverex.smart.theme.ThingTheme

data class TitleTextBean(
    val type: String,
    @ColorInt var textColor: Int = ThingTheme.m1,
    var textStyle: Int = Typeface.BOLD,
    var isCenterInParent: Boolean = false,
) : BastTextBean()
