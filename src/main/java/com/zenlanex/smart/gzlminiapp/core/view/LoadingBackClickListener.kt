/*
 * Handles a click on the loading screen. Click types 0 and 1 both send the activity back, and any
 * other type starts the mini app again through the new or the old launcher, then hides the
 * exception layout.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.view.View
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil

/**
 * A general click listener.
 */
class LoadingBackClickListener(
    val activity: GZLLoadingActivity,
    val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            TYPE_BACK -> activity.onBackPressed()
            TYPE_ACTIVITY_BACK -> activity.onBackPressed()

            else -> {
                val util = GZLLoadingUtil.defaultInstance
                // The gray rule picks the launcher. With the new launcher nothing starts when no
                // launch params are stored, but the exception layout is still hidden.
                if (GZLMiniAppGrayRule.shouldUseNewLauncher) {
                    util.launchParams?.let {
                        util.startLoadMiniAppV2(it, activity, true)
                    }
                } else {
                    util.openMiniApp(activity, true)
                }
                activity.binding.exceptionLayout.root.visibility = View.GONE
            }
        }
    }

    companion object {
        private const val TYPE_BACK = 0
        private const val TYPE_ACTIVITY_BACK = 1
    }
}
