/*
 * Deferred action on an external fragment: type 0 shows its skeleton, and any other type passes it
 * a failed check result and its panel id.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult

class ExternalFragmentRunnable(
    val fragment: GZLExternalFragment,
    val retryType: Int
) : Runnable {

    override fun run() {
        when (retryType) {
            0 -> fragment.showSkeleton()
            else -> {
                fragment.handleCheckResult(GZLCheckResult(false), fragment.miniApp?.panelId)
            }
        }
    }

}
