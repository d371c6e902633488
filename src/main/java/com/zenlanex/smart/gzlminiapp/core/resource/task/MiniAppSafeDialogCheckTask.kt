/*
 * Decides whether a security risk reminder must be shown before launch, and completes with true
 * once the launch may go on. Each early return completes without a dialog: a non-virtual device
 * with a panel bean, a null safeWarnCode, or a reminder already shown for this mini app. Otherwise
 * the dialog is posted to the main thread. The task then stays pending until
 * MiniAppSafeDialogCheckCallback reports the user's choice.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.RiskReminder
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class MiniAppSafeDialogCheckTask(container: TaskContainer) : Task<Boolean>(container),
    Loggable by Tag("MiniAppSelfDialogCheckTask(#{id})") {

    val miniAppInfo: Input<MiniAppInfo> by InputDelegate()
    val miniApp: Input<MiniApp> by InputDelegate()
    val launchParams: Input<MiniAppLaunchParams> by InputDelegate()

    override fun execute() {
        val launchParams: MiniAppLaunchParams = launchParams.requireValue()
        val extraInfo: MiniAppExtraInfo? = launchParams.extraInfo
        var extraId: String? = null
        // extraId stays null unless the launch targets a device, so other kinds of extra info give
        // null.
        if (extraInfo is MiniAppExtraInfo.DeviceExtra) {
            val deviceExtra: MiniAppExtraInfo.DeviceExtra = extraInfo
            extraId = deviceExtra.extraId
        }
        val isVirtualDevice = GZLWrapper.isVirtualDevice(extraId)
        // Only a device that has a panel bean and is not virtual skips the check here. Virtual
        // devices, and devices without a panel bean, go on to the warn code test.
        if (GZLWrapper.hasPanelBean(extraId, null) && !isVirtualDevice) {
            if (isEnabled(LogType.I)) {
                logI("MiniAppSafeDialogCheckTask isVirtualDevice is false")
            }
            dispatchComplete(true)
            return
        }
        val miniAppInfo: MiniAppInfo = miniAppInfo.requireValue()
        val miniApp: MiniApp = miniApp.requireValue()
        if (miniAppInfo.safeWarnCode == null) {
            if (isEnabled(LogType.I)) {
                logI("MiniAppSafeDialogCheckTask safeWarnCode is null, no need to show dialog")
            }
            dispatchComplete(true)
            return
        }
        val finalMiniAppId: String = miniAppInfo.miniProgramId
        val finalExtraId: String? = miniApp.panelId
        val riskReminder: RiskReminder = miniApp.uiStateManager.riskReminder
        val isReeminderShown = riskReminder.getIsReeminderShown(finalMiniAppId)
        if (isReeminderShown) {
            if (isEnabled(LogType.I)) {
                logI("MiniAppSafeDialogCheckTask isReeminderShown is true, no need to show dialog")
            }
            dispatchComplete(true)
            return
        }
        ThreadPoolManager.runOnMainThread {
            // The shown flag is checked again on the main thread, because it may have changed
            // between the first check and the moment this block runs.
            if (riskReminder.getIsReeminderShown(finalMiniAppId)) {
                logI("MiniAppSafeDialogCheckTask isReeminderShown is true, no need to show dialog")
                dispatchComplete(true)
                return@runOnMainThread
            }
            logI("MiniAppSafeDialogCheckTask isReeminderShown is false , show dialog")
            // A true return means the dialog is up, so completion or error comes later through the
            // callback. A false return means nothing was shown, and the task completes at once.
            if (riskReminder.showRiskReminder(miniAppInfo, MiniAppSafeDialogCheckCallback(this@MiniAppSafeDialogCheckTask, finalMiniAppId, finalExtraId))) {
                // 收到回调后，dispatchComplete
            } else {
                dispatchComplete(true)
            }
        }
    }

}
