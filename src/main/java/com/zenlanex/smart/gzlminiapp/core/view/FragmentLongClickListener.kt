/*
 * Long-press handler that opens the basic-info dialog for a mini app. Kind picks the target type:
 * 0 is a base fragment, 1 an inner fragment, and anything else a loading activity. Every branch
 * returns true, so the long press is consumed.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.view.View

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

class FragmentLongClickListener(
    val target: Any,
    val kind: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        return when (kind) {
            0 -> {
                val fragment = target as GZLBaseFragment
                // The user agent is null when the page or its web view is missing.
                val ua = fragment.webViewPage?.getWebView()?.getSettings()?.userAgentString
                GZLMiniAppUtil.showBasicInfoDialog(fragment.requireActivity(), fragment.miniApp, ua)
                true
            }

            1 -> {
                val fragment = target as GZLInnerFragment
                val ua = fragment.webViewPage?.getWebView()?.getSettings()?.userAgentString
                GZLMiniAppUtil.showBasicInfoDialog(fragment.requireActivity(), fragment.miniApp, ua)
                true
            }

            else -> {
                val activity = target as GZLLoadingActivity
                // Looks up the mini app from the manager by the activity's ids and passes an empty
                // user agent.
                GZLMiniAppUtil.showBasicInfoDialog(activity, GZLMiniAppManager.getInstance().getMiniApp(activity.miniAppId, activity.extraId), "")
                true
            }
        }
    }
}
