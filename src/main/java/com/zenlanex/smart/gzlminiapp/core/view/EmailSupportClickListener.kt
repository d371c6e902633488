/*
 * Touch listener that, while the page config allows pull-down refresh, lets the refresh layout
 * start a refresh only when the web view is at its top.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.view.MotionEvent
import android.view.View

class EmailSupportClickListener(private val fragment: GZLBaseFragment): View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val enable =
                fragment.pageViewModel
                        .pageConfigLiveData.value?.isEnablePullDownRefresh() ?: false

        //是否支持下拉刷新
        if (enable) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // At the very top the web view is moved down 3 pixels, and ACTION_MOVE below
                    // still counts a scrollY of 3 as the top.
                    if ((fragment.webViewPage?.webView?.scrollY == 0)) {

                        fragment.webViewPage?.webView?.scrollTo(0, 3);

                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    fragment.refreshLayout?.setRefreshEnabled(fragment.webViewPage?.webView?.scrollY == 0
                            || (fragment.webViewPage?.webView?.scrollY == 3))

                }

            }
        }

        // Returning false leaves the event unconsumed, so it still reaches the view's own touch
        // handling.
        return false
    }
}
