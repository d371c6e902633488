/*
 * Finishes MiniAppI18nTask for panel launches, passing on the i18n data and file path and tagging
 * the resource with the id of the panel's device or group. Job errors and cancellation both end
 * the task with an error.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskException
import com.zenlanex.smart.gzlminiapp.core.resource.I18nResource
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo
import com.zenlanex.smart.gzlminiapp.core.resource.manage.PanelI18nArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob

class MiniAppI18nTaskPanelFetchCallback(
    private val panelExtra: MiniAppExtraInfo.PanelExtra, private val task: MiniAppI18nTask
) : ResourceJob.Callback<PanelI18nArtifact> {
    override fun onSuccess(result: PanelI18nArtifact) {
        // The third field is the deviceId for a DeviceExtra or groupId.toString() for a
        // GroupExtra, so group 42 gives "42"; any other PanelExtra gives null.
        task.dispatchComplete(
            I18nResource(
                result.i18nData,
                result.filePath,
                when (panelExtra) {
                    is MiniAppExtraInfo.DeviceExtra -> (panelExtra as MiniAppExtraInfo.DeviceExtra).deviceId
                    is MiniAppExtraInfo.GroupExtra -> (panelExtra as MiniAppExtraInfo.GroupExtra).groupId.toString()
                    else -> null
                }
            )
        )
    }

    override fun onError(error: Throwable) {
        task.dispatchError(error)
    }

    override fun onCanceled() {
        task.dispatchError(TaskException("MiniAppPackageTask was canceled"))
    }
}
