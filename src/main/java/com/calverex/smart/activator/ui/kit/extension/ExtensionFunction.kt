package com.calverex.smart.activator.ui.kit.extension

import android.content.Context

/**
 * Truncates toward zero rather than rounding: density 1.5 × 3 dp = 4.5, giving 4 px.
 */
fun Float.dp2px(ctx: Context) = (ctx.resources.displayMetrics.density * this).toInt()

fun Int.dp2px(ctx: Context) = (ctx.resources.displayMetrics.density * this).toInt()

fun Int.res2String(ctx: Context, string: String): String = ctx.resources.getString(this, string)

fun Int.res2String(ctx: Context): String = ctx.resources.getString(this)

/** The string [stringId], formatted with [formatStr] when one is given. */
@JvmName("res2StringOrFormatted")
fun res2String(stringId: Int, context: Context, formatStr: String? = null): String =
    if (formatStr == null) stringId.res2String(context) else stringId.res2String(context, formatStr)

/**
 * Follows the navigation action or destination [resId] with [args], after [delayTime] ms when
 * given; an id the current destination doesn't know is left alone.
 */
fun androidx.navigation.NavController.navigateAction(resId: Int, args: android.os.Bundle? = null, delayTime: Long = 0) {
    val go = Runnable {
        val known = currentDestination?.getAction(resId) != null || graph.findNode(resId) != null
        if (known) navigate(resId, args)
    }
    if (delayTime > 0) android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(go, delayTime) else go.run()
}

/** The navigation controller of the host that shows [fragment]. */
fun nav(fragment: androidx.fragment.app.Fragment): androidx.navigation.NavController =
    androidx.navigation.fragment.NavHostFragment.findNavController(fragment)

/** The navigation controller of the host that shows this fragment. */
@JvmName("navOf")
fun androidx.fragment.app.Fragment.nav(): androidx.navigation.NavController = nav(this)
