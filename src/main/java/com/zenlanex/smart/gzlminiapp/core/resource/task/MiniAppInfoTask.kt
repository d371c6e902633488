/*
 * Fetches MiniAppInfo through MiniAppResourceManager using separately supplied id, entry code,
 * device id and framework version inputs plus the launch parameters, and completes through
 * MiniAppInfoTaskCallback.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppInfoKey
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceManager
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourcePolicy

class MiniAppInfoTask(container: TaskContainer) : Task<MiniAppInfo>(container) {
    val launchParams by InputDelegate<MiniAppLaunchParams>()
    val miniAppId by InputDelegate<String>()
    val entryCode by InputDelegate<String>()
    val deviceId by InputDelegate<String>()
    val jsFrameworkVersion by InputDelegate<String>()

    val miniAppInfo by createOutputDelegate()

    /**
     * The four separate inputs are read with getValueOrNull, so any unset one becomes null in the
     * key, while launchParams is read with getOrThrow. Version and channel come from
     * useMiniAppVersion and channelId in launchParams.
     */
    override fun execute() {
        // The caching policy is fixed at CACHE_FIRST_AND_REQUEST.
        MiniAppResourceManager.instance.startJob(
            MiniAppInfoKey(
                miniAppId = miniAppId.getValueOrNull(),
                entryCode = entryCode.getValueOrNull(),
                productId = launchParams.getOrThrow().productId,
                experienceCode = launchParams.getOrThrow().experienceCode,
                deviceId = deviceId.getValueOrNull(),
                jsFrameworkVersion = jsFrameworkVersion.getValueOrNull(),
                miniAppVersion = launchParams.getOrThrow().useMiniAppVersion,
                channelId = launchParams.getOrThrow().channelId
            ), MiniAppInfoTaskCallback(this), ResourcePolicy.CACHE_FIRST_AND_REQUEST
        )
    }
}
