/*
 * Executes every runnable synchronously on the caller's thread, so nothing is ever queued; delayed
 * posting throws, and removal and destruction do nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

class ImmediateScheduler : Scheduler {
    override fun destroy(immediate: Boolean) {}

    override fun run(runnable: Runnable) {
        runnable.run()
    }

    override fun post(runnable: Runnable) {
        runnable.run()
    }

    override fun postDelayed(runnable: Runnable, delay: Long) {
        throw UnsupportedOperationException("ImmediateScheduler does not support postDelayed")
    }

    override fun remove(runnable: Runnable) {}

}
