/*
 * Abstract base for IDE entrance checks that adds a shared helper for reading a "restartMiniApp"
 * flag from the mini app's extra bundle.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck

abstract class IDEBaseEntranceCheck : BaseEntranceCheck() {

    companion object {
        fun shouldRestart(builder: CheckBuilder): Boolean {
            var shouldRestart = false
            val bundle = builder.miniApp?.contextManager?.extraBundle
            // A missing miniApp, context manager or bundle, or a bundle without the key, leaves
            // the result false.
            if (bundle != null && bundle.containsKey("restartMiniApp")) {
                shouldRestart = bundle.getBoolean("restartMiniApp")
            }
            return shouldRestart
        }
    }

}
