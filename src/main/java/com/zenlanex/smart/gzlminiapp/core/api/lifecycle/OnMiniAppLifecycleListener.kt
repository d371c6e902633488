package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext

/**
 * Told when the context of a mini app it listens to is destroyed.
 */
interface OnMiniAppLifecycleListener {
    fun onDestroy(context: MiniAppContext)
}
