/*
 * Click handler for loading and error states. Kind 0 retries an external fragment, using the JSON
 * string in extra. Any other kind opens the more dialog on a loading activity, with extra as the
 * mini app.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.view.View

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDialog
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

class LoadingClickListener(
    val kind: Int,
    val target: Any,
    val extra: Any?
) : View.OnClickListener {
    /**
     * Called if the view is clicked.
     *
     * @param v The view being clicked
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as GZLExternalFragment
                val json = extra as String?
                fragment.errorView?.visibility = View.GONE
                fragment.postLaunchTask()
                // An existing web view is detached and dropped, and isWebLoaded is cleared, so
                // openMiniApp starts from a fresh page.
                fragment.webViewPage?.getWebView()?.let {
                    fragment.webContainer?.removeView(fragment.webViewPage?.getWebView())
                    fragment.webViewPage = null
                    fragment.isWebLoaded = false
                }
                fragment.openMiniApp(json)
            }

            else -> {
                val activity = target as GZLLoadingActivity
                val miniApp = extra as MiniApp?
                val errorLayout = activity.binding
                // The dialog opens only while the exception layout is visible, the throttle check
                // passes and a mini app was given.
                if (errorLayout.exceptionLayout.root.visibility == View.VISIBLE && GZLMiniAppUtil.isThrottlePassed() && null != miniApp) {
                    val moreDialog = GZLMoreDialog(activity, miniApp, null)
                    moreDialog.show()
                }
            }
        }
    }
}
