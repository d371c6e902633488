/*
 * Declares how web content is shown, either as an activity or as a fragment. Each plain method is
 * a default implementation that forwards to its WithExtra counterpart with an empty extra. As a
 * result, implementers only need to supply the two WithExtra methods.
 */
package com.sytanix.common.autoservice

import android.content.Context
import androidx.fragment.app.Fragment

interface WebViewService {

    /**
     * The defaults show the action bar and enable native refresh, with an empty title.
     */
    fun startWebViewActivity(
        context: Context,
        url: String,
        title: String = "",
        isShowActionBar: Boolean = true,
        canNativeRefresh: Boolean = true
    ) {
        // The extra argument is passed as an empty string, and all other arguments are forwarded
        // unchanged.
        startWebViewActivityWithExtra(
            context,
            url,
            title,
            isShowActionBar,
            canNativeRefresh,
            ""
        )
    }

    /**
     * This method has no defaults, so every argument must be supplied.
     */
    fun startWebViewActivityWithExtra(
        context: Context,
        url: String,
        title: String,
        isShowActionBar: Boolean,
        canNativeRefresh: Boolean,
        extra: String
    )

    /**
     * Unlike the activity variant, the action bar is hidden by default, while native refresh stays
     * enabled.
     */
    fun getWebViewFragment(
        url: String,
        canNativeRefresh: Boolean = true,
        isShowActionBar: Boolean = false
    ): Fragment {
        return getWebViewFragmentWithExtra(url, canNativeRefresh, isShowActionBar, "")
    }

    /**
     * Only extra has no default here, so callers must always provide it.
     */
    fun getWebViewFragmentWithExtra(
        url: String,
        canNativeRefresh: Boolean = true,
        isShowActionBar: Boolean = false,
        extra: String
    ): Fragment

}
