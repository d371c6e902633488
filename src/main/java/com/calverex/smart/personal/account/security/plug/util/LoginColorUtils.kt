package com.calverex.smart.personal.account.security.plug.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.calverex.smart.theme.ThingTheme

/** The background colour of the account pages' bars: the theme's B1 colour. */
fun getLoginColor(context: Context): Int =
    ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b1)

/** Whether the account pages' bar colour is dark, so their status bar takes light icons. */
fun isDarkColor(context: Context): Boolean = ThingTheme.isDarkColor(getLoginColor(context))
