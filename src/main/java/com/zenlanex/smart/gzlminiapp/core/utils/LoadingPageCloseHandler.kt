/*
 * Handles the loading page closing: it clears loadingShown on the given GZLLoadingUtil so a later
 * launch can show loading again, and cancels any delayed display still queued.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseModel
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

internal class LoadingPageCloseHandler(private val loadingUtil: GZLLoadingUtil) :
    (LoadingPageCloseModel) -> Unit {
    override fun invoke(event: LoadingPageCloseModel) {
        if(loadingUtil.isEnabled(LogType.I)) {
            loadingUtil.logI("Received LoadingPageCloseEvent")
        }

        loadingUtil.loadingShown.set(false)
        loadingUtil.cancelPendingCheck()

    }
}
