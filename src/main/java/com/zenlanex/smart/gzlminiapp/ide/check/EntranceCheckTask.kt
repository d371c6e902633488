/*
 * Wraps one deferred call to IdeaI18nCheck.continueOrFail in a Runnable, so the check, its builder
 * and the optional result callback can be handed to a thread or handler and run later.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck

class EntranceCheckTask(
    private val check: IdeaI18nCheck,
    private val builder: BaseEntranceCheck.CheckBuilder,
    private val callback: IGZLResultCallback<Any?>?,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                check.continueOrFail(builder, callback)
            }

            else -> {
                check.continueOrFail(builder, callback)
            }
        }
    }
}
