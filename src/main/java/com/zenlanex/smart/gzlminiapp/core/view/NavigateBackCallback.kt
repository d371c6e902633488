package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult

/**
 * Callback for navigation back operation
 * Wraps the original callback and deletes render view after success
 */
class NavigateBackCallback(
    private val callback: IChannelCallback,
    private val fragment: GZLBaseFragment
) : IChannelCallback {

    override fun fail(result: PluginResult) {
        callback.fail(result)
    }

    /**
     * The wrapped callback hears of success first. The render view is deleted only on success, and
     * not at all when miniApp is null.
     */
    override fun success(result: PluginResult) {
        callback.success(result)
        // then delete render view
        this.fragment.miniApp?.deleteRenderViewDelayed(this.fragment.pageViewModel.pageRoute)
    }
}
