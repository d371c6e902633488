/*
 * Forwards a pull-to-refresh event to the mini app along with the current page route, and does
 * nothing while miniApp is null.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener

class BackClickListener(private val fragment: GZLBaseFragment): OnRefreshListener {
    override fun onRefresh() {
        fragment.miniApp?.onPullDownRefresh(fragment.pageViewModel.pageRoute)
    }
}
