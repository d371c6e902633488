/*
 * Unwraps the MiniAppInfo from a finished info job into MiniAppInfoNewTask, forwarding errors as
 * errors and cancellation as a task cancel rather than an error.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppInfoArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob

class MiniAppInfoNewTaskCallback(private val task: MiniAppInfoNewTask) : ResourceJob.Callback<MiniAppInfoArtifact> {
    override fun onSuccess(result: MiniAppInfoArtifact) {
        val miniAppInfo = result.miniAppInfo
        task.dispatchComplete(miniAppInfo)
    }

    override fun onError(error: Throwable) {
        task.dispatchError(error)
    }

    override fun onCanceled() {
        task.dispatchCanceled()
    }
}
