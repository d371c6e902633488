/*
 * A Runnable that tears down a fragment's loading UI, with branch choosing the path. Branch 0
 * either releases the shared entry loading card or falls back to the fragment's own hideLoading.
 * Every other branch hides the lottie, loading and skeleton views directly.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.view.View

class LoadingViewsCleanupTask(val host: GZLInnerFragment, val branch: Int) :
    Runnable {
    override fun run() {
        when (branch) {
            0 -> {
                val cardResource: GZLEntryLoadingManager = GZLEntryLoadingManager.getInstance()
                // Hand the entry loading card back to its anchor view if it is still bound.
                if (cardResource.isViewBound) {
                    // Both views are changed before their references are cleared. isViewBound is
                    // reset so that a second run takes the hideLoading path instead.
                    cardResource.cardView?.visibility = View.GONE
                    cardResource.isViewBound = false
                    cardResource.anchorView?.visibility = View.VISIBLE
                    cardResource.cardView = null
                    cardResource.anchorView = null
                } else {
                    host.hideLoading()
                }
            }

            1 -> {
                host.loadingLottie?.visibility = View.GONE
                host.loadingView?.visibility = View.GONE
                host.loadingLottie?.cancelAnimation()
                host.skeletonView?.visibility = View.GONE
            }

            else -> {
                host.loadingLottie?.visibility = View.GONE
                host.loadingView?.visibility = View.GONE
                host.loadingLottie?.cancelAnimation()
                host.skeletonView?.visibility = View.GONE
            }
        }
    }
}
