/*
 * Fetches MiniAppInfo through MiniAppResourceManager, building the lookup key from a MiniAppSpec,
 * the launch parameters and the framework info, and completes through MiniAppInfoNewTaskCallback.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppInfoKey
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceManager
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourcePolicy

class MiniAppInfoNewTask(container: TaskContainer) : Task<MiniAppInfo>(container) {
    val launchParams by InputDelegate<MiniAppLaunchParams>()
    val miniAppSpec by InputDelegate<MiniAppSpec>()
    val frameworkInfo by InputDelegate<MiniAppFrameworkInfo>()

    val miniAppInfo by createOutputDelegate()

    /**
     * Version and channel come from the spec's appVersion and appType, not from the launch params,
     * and the policy is always CACHE_FIRST_AND_REQUEST whatever the debug switch says.
     */
    override fun execute() {
        // A device id is set only when extraInfo is a DeviceExtra, taken from its extraId; group
        // and other launches send null.
        MiniAppResourceManager.instance.startJob(
            MiniAppInfoKey(
                miniAppId = miniAppSpec.getOrThrow().miniAppId,
                entryCode = miniAppSpec.getOrThrow().entryCode,
                productId = launchParams.getOrThrow().productId,
                deviceId = (launchParams.getOrThrow().extraInfo as? MiniAppExtraInfo.DeviceExtra)?.extraId,
                jsFrameworkVersion = frameworkInfo.getOrThrow().jssdkVersion,
                miniAppVersion = miniAppSpec.getOrThrow().appVersion,
                channelId = miniAppSpec.getOrThrow().appType,
                experienceCode = launchParams.getOrThrow().experienceCode
            ), MiniAppInfoNewTaskCallback(this), ResourcePolicy.CACHE_FIRST_AND_REQUEST
        )
    }
}
