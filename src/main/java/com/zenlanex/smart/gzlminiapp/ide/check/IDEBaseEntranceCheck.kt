package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck

abstract class IDEBaseEntranceCheck : BaseEntranceCheck() {

    companion object {
        /**
         * Returns false when there is no mini app or its bundle has no restartMiniApp key.
         */
        fun shouldRestart(builder: CheckBuilder): Boolean {
            var shouldRestart = false
            if (builder.miniApp != null && builder.miniApp!!.getContextManager().bundle.containsKey("restartMiniApp")) {
                shouldRestart = builder.miniApp!!.getContextManager().bundle.getBoolean("restartMiniApp")
            }
            return shouldRestart
        }
    }

}
