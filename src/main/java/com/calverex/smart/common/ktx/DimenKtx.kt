package com.calverex.smart.common.ktx

import android.content.res.Resources

/** This many dp in whole pixels at the screen's density. */
fun Int.dp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
