package com.zenlanex.smart.gzlminiapp.core.view

import android.text.TextUtils
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager

/**
 * Pending task shared by [GZLLoadingActivity], [GZLTabActivity] and [GZLThirdPartyFragment];
 * [type] selects the work done for [target].
 */
class LoadingRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            // Each branch casts target to the class its type expects, so a mismatched pair throws
            // ClassCastException.
            TYPE_LOADING -> with(target as GZLLoadingActivity) {
                // Looks for a running mini app whose panel id matches this activity's extra id
                val id = extraId
                // A null or empty extra id never matches, so it falls through to the retry branch.
                val m = if (TextUtils.isEmpty(id)) {
                    null
                } else {
                    // Searches a copy of the values, so changes to the map during the search do
                    // not affect it.
                    ArrayList(GZLMiniAppManager.getInstance().miniApps.values)
                        .firstOrNull { it != null && TextUtils.equals(it.panelId, id) }
                }
                if (m != null) {
                    val reminder = m.uiStateManager.riskReminder
                    // Observation is bound to this activity's lifecycle.
                    val onStateChanged = GZLLoadingActivityShowSafeDialog1(reminder, this, m)
                    reminder.state.observe(this) { onStateChanged(it) }
                    // Once the app is found, the pending retry is removed and cleared, which stops
                    // the 500 ms polling.
                    with(delayedTask) {
                        if (this != null) {
                            mainHandler.removeCallbacks(this)
                        }
                    }
                    delayedTask = null
                } else {
                    // Not started yet, check again later
                    mainHandler.postDelayed(delayedTask!!, 500)
                }
            }

            TYPE_SUB_PACKAGE -> with(target as GZLTabActivity) {
                binding.contentLayout.requestLayout()
            }

            else -> with(target as GZLThirdPartyFragment) {
                // Every type other than 0 and 1 lands here, so target must be a
                // GZLThirdPartyFragment.
                loadingView?.run { visibility = View.GONE }
                skeleton?.run { animationView.clearAnimation() }
            }
        }
    }

    companion object {
        const val TYPE_LOADING = 0
        private const val TYPE_SUB_PACKAGE = 1
    }
}
