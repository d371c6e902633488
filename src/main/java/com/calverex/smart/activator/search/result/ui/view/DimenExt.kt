package com.calverex.smart.activator.search.result.ui.view

import android.content.res.Resources
import android.view.View

/** This many dp in pixels, at the display's density. */
internal fun Number.dp(): Float = toFloat() * Resources.getSystem().displayMetrics.density

/** [value] dp in pixels, at this view's density. */
internal fun View.dp(value: Number): Float = value.toFloat() * resources.displayMetrics.density

/** This many dp in pixels, at the display's density. */
internal fun Float.tranformDp(): Float = dp()
