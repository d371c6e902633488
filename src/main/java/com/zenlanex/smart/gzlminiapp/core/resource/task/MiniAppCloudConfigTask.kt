/*
 * Fetches and updates the platform config for one mini app. It reads the launch params and spec
 * inputs and hands the spec's id and app type, plus launch flags, to a PlatformConfigServiceImpl
 * that this task owns, then completes with Unit. Both listener callbacks are empty, so the
 * request's outcome never reaches this task's result.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.OnPlatformConfigGetListener

class MiniAppCloudConfigTask(container: TaskContainer) : Task<Unit>(container) {

    val launchParams by InputDelegate<MiniAppLaunchParams>()

    val miniAppSpec by InputDelegate<MiniAppSpec>()

    private val platformConfig: PlatformConfigServiceImpl = PlatformConfigServiceImpl()

    override fun execute() {
        val launchParams = launchParams.requireValue()
        val miniAppSpec = miniAppSpec.requireValue()
        platformConfig.getAndUpdatePlatformConfig(
            miniAppSpec.miniAppId,
            miniAppSpec.appType,
            launchParams.ignoreAiPtChannelCache,
            launchParams.devType == 3,
            launchParams.productId,
            object : OnPlatformConfigGetListener {
                override fun onError(changed: Boolean) {}

                override fun onSuccess(changed: Boolean) {}
            }
        )
        // Completion is dispatched as soon as the call returns, not from the listener.
        dispatchComplete(Unit)
    }
}
