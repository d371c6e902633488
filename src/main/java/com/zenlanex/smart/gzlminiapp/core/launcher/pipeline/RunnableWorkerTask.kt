/*
 * Adapts a Runnable to JSWorkerTask. All three kind branches call run on the same runnable, so the
 * kind value, whether 0, 1 or any other, does not change what happens.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask

class RunnableWorkerTask(runnable: Runnable, kind:Int): JSWorkerTask {

    private val kind = kind;
    private val runnable = runnable;

    override fun run() {
        when (kind) {
            0 -> run1()
            1 -> run2()
            else -> run3()
        }
    }

    private fun run1() {
        this.runnable.run()
    }

    private fun run2() {
        this.runnable.run()
    }

    private fun run3() {
        this.runnable.run()
    }


}
