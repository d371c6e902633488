/*
 * Maps the result code of the risk-reminder dialog onto the owning MiniAppSafeDialogCheckTask. A
 * result of 2 completes the task with true, and 3 exits the mini app found by miniAppId and
 * extraId and then fails the task.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil

internal class MiniAppSafeDialogCheckCallback(
    private val task: MiniAppSafeDialogCheckTask,
    private val miniAppId: String,
    private val extraId: String?
) : Function1<Int?, Unit> {


    override fun invoke(result: Int?) {
        // Any other value, including null, does nothing.
        when (result) {
            2 -> task.dispatchComplete(true)
            3 -> {
                val miniAppStackUtil: MiniAppStackUtil =
                    MiniAppStackUtil.Companion.getInstance(miniAppId, extraId)
                miniAppStackUtil.exitMiniApp(null)
                task.dispatchError(ResourceTaskException("MiniAppSafeDialogCheckTask user cancal"))
            }
        }
    }
}
