/*
 * Handles clicks for a third-party fragment. Type 0 refreshes the home page: it gets a new page
 * id, resets to the entry path, relaunches and hides home and title. Other types rebuild the web
 * page and reopen the mini app.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import android.view.View

class ThirdPartyClickListener : View.OnClickListener {
    private val type: Int
    private val fragment: GZLThirdPartyFragment
    constructor(fragment: GZLThirdPartyFragment, type: Int) {
        this.fragment = fragment
        this.type = type
    }
    override fun onClick(v: View) {
        if (type != 0) {
            fragment.loadingView?.setVisibility(View.GONE)
            fragment.showSkeleton()
            // The old web view is removed and the page state cleared, so openMiniApp starts from
            // an empty page.
            if (fragment?.webViewPage?.webView != null) {
                fragment?.container?.removeView(fragment?.webViewPage?.webView)
                fragment.webViewPage = null
                fragment.pageLoaded = false
                fragment.isReloadPending = false
            }
            val url: String? = fragment.urlArgument
            val bundle: Bundle? = fragment.miniAppArgsArgument
            // urlArgument must be non-null here, or the non-null assertion throws.
            fragment.openMiniApp(bundle, url!!)
        } else {
            val pageId =
                fragment.miniApp?.allocateProductPageId("refreshHome")
            fragment.resetPage(pageId, fragment.miniApp?.miniAppConfig?.entryPagePath)
            fragment.miniApp?.onReLaunch(fragment.pageViewModel.pageRoute, fragment.pageViewModel.pageId)
            fragment.hideHomeAndTitle()
        }
    }
}
