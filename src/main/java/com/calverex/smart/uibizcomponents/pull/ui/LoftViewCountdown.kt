/*
 * Counts down from seconds, setting textView to the pull-in label with the remaining seconds about
 * once per second, then shows the choose label.
 */
package com.calverex.smart.uibizcomponents.pull.ui

import android.widget.TextView
import com.calverex.smart.uibizcomponents.pull.R
import kotlinx.coroutines.delay

suspend fun LoftView.runCountdown(
    seconds: Int,
    textView: TextView,
) {
    var time = seconds
    // For seconds = 3 it shows 3s, 2s, 1s over about three seconds. Zero or a negative value goes
    // straight to the final text.
    while (time > 0) {
        textView.text = "${activity?.getString(R.string.mini_app_pull_in_ai)}(${time}s)"
        time--
        delay(1000)
    }
    textView.text = activity?.getString(R.string.mini_app_pull_choose_ai)
}
