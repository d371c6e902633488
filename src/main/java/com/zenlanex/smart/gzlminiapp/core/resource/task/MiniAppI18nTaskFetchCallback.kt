/*
 * Turns the outcome of a non-panel i18n resource job into a MiniAppI18nTask result, copying the
 * artifact's data and file path into an I18nResource.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskException
import com.zenlanex.smart.gzlminiapp.core.resource.I18nResource
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppI18nArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob

class MiniAppI18nTaskFetchCallback(private val task: MiniAppI18nTask) : ResourceJob.Callback<MiniAppI18nArtifact> {
    override fun onSuccess(result: MiniAppI18nArtifact) {
        // The third I18nResource field stays null because this path has no device or group id.
        task.dispatchComplete(
            I18nResource(
                result.i18nData,
                result.filePath,
                null
            )
        )
    }

    override fun onError(error: Throwable) {
        task.dispatchError(error)
    }

    /**
     * Cancellation is reported as an error, not through dispatchCanceled.
     */
    override fun onCanceled() {
        task.dispatchError(TaskException("MiniAppPackageTask was canceled"))
    }
}
