/*
 * Passes the MiniAppInfo held by a finished info job to MiniAppInfoTask, mapping job errors to
 * task errors and job cancellation to a task cancel.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppInfoArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob

class MiniAppInfoTaskCallback(private val task: MiniAppInfoTask) : ResourceJob.Callback<MiniAppInfoArtifact> {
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
