/*
 * Obtains a mini app's package directory as this task's output. It reads the launch parameters and
 * app info inputs, derives a resource policy and a pack key from them, and starts a job on the
 * shared resource manager. The job's callback finishes the task. Success completes it with a
 * MiniAppPackage wrapping the artifact's directory, and cancellation or failure dispatches an
 * error instead.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.arch.task.TaskException
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppPackArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppPackKey
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceManager
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceManagerInternal
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourcePolicy

class MiniAppPackageTask internal constructor(
    container: TaskContainer
) :
    Task<MiniAppPackage>(container) {
    // inputs
    val launchParams by Task.InputDelegate<MiniAppLaunchParams>()
    val miniAppInfo by Task.InputDelegate<MiniAppInfo>()

    // outputs
    val miniAppPackage by createOutputDelegate()

    override fun execute() {
        val params: MiniAppLaunchParams = launchParams.requireValue()
        val info: MiniAppInfo = miniAppInfo.requireValue()

        val channelId = params.channelId
        val experienceCode = params.experienceCode
        // The policy is chosen in order. A non-empty channel id together with
        // ignoreAiPtChannelCache forces a request. Otherwise, having an experience code means
        // cache first. Otherwise, cache first and request. For example, a channel id of "" with
        // the flag set falls through to the experience-code check.
        val resourcePolicy: ResourcePolicy?
        if (!(channelId.isNullOrEmpty()) && params.ignoreAiPtChannelCache) {
            resourcePolicy = ResourcePolicy.FORCE_REQUEST
        } else if (experienceCode != null) {
            resourcePolicy = ResourcePolicy.CACHE_FIRST
        } else {
            resourcePolicy = ResourcePolicy.CACHE_FIRST_AND_REQUEST
        }

        // The key combines the app info, the page path (empty when absent) and the channel id,
        // plus a flag telling whether an experience code was given.
        val packKey =
            MiniAppPackKey(
                info,
                if (params.pagePath != null) params.pagePath!! else "",
                params.channelId, (experienceCode != null)
            )
        val manager: MiniAppResourceManagerInternal = MiniAppResourceManager.instance
        val callback: ResourceJob.Callback<MiniAppPackArtifact> =
            object : ResourceJob.Callback<MiniAppPackArtifact> {
                override fun onSuccess(result: MiniAppPackArtifact) {
                    dispatchComplete(MiniAppPackage(result.packageDir))
                }

                // Cancellation is turned into a TaskException, so a canceled job also reaches the
                // task's error path.
                override fun onCanceled() {
                    val exception: TaskException =
                        TaskException("MiniAppPackageTask was canceled")
                    dispatchError(exception)
                }

                override fun onError(error: Throwable) {
                    dispatchError(error)
                }
            }
        manager.startJob<MiniAppPackArtifact>(packKey, callback, resourcePolicy)
    }
}
