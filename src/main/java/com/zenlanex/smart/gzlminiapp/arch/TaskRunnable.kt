/*
 * Wraps a block with a mode code that decides how run() dispatches it: modes 0 and 1 call the
 * block inline on the running thread, modes 2 through 6 each pass it to a different helper, and
 * any other value goes to CommonUtil.runFunction.
 */
package com.zenlanex.smart.gzlminiapp.arch

import com.calverex.smart.activator.ui.kit.utils.runOnMainThread
import com.calverex.smart.common.ktx.runNamedTask
import com.calverex.smart.common.ktx.runUiTask
import com.calverex.smart.common.ktx.runWorkerTask
import com.calverex.smart.plugin.tunidlwebviewmanager.view.DiffLayerWebView
import com.calverex.smart.space.container.utils.CommonUtil

class TaskRunnable(private val block: () -> Unit, private val mode: Int) : Runnable {
    // Runs the block directly or hands it to the helper selected by mode.
    override fun run() {
        when (mode) {
            1 -> block()
            2 -> {
                runOnMainThread(block)
            }

            3 -> runUiTask(block)
            4 -> runWorkerTask(block)
            5 -> runNamedTask(block)
            6 -> DiffLayerWebView.runAction(block)
            0 -> block()
            else -> CommonUtil.runFunction(block)
        }
    }

}
