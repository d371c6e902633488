// Stand-in for the maker's UI spec library: a size in dp turned into pixels on this screen.
package com.calverex.smart.uispecs.component.dialog.style

import android.content.res.Resources

fun Int.dp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
