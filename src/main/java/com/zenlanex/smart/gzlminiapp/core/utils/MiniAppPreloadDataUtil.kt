package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkPreloadManager

/**
 * Prepares for the next launch once a mini app has taken the pre-created framework: a new one is
 * created in the background.
 */
class MiniAppPreloadDataUtil private constructor() {

    fun preload() {
        GZLFrameworkPreloadManager.getInstance().preCreate()
    }

    companion object {
        @JvmStatic
        val instance: MiniAppPreloadDataUtil by lazy { MiniAppPreloadDataUtil() }
    }
}
