/*
 * Turns the outcome of the launch task graph into a LoadingResultCallback result. Abort and error
 * both report a failed GZLCheckResult, and error picks the most specific failure found in the
 * failed tasks' outputs. On completion it starts the experience check. It then either unloads the
 * app, if an entrance check has started, or stores local resources and posts the UI launch. In
 * both cases it registers the event channel and posts success.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher

import com.zenlanex.smart.gzlminiapp.arch.VALUE_UNSET
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.check.GZLExperienceCheck
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescriptor
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.utils.LoadingResultCallback
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class LaunchTaskExecutionCallback(private val launcher: MiniAppLauncher, private val callback: LoadingResultCallback) : TaskContainer.ExecutionCallback {

    override fun onAbort() {
        if (launcher.isEnabled(LogType.E)) launcher.logE("Launch tasks aborted")
        callback.callback(
            GZLCheckResult<Any?>(
                false,
                "Tasks aborted"
            )
        )
    }

    /**
     * The UI launch and success are both posted to the same main Handler, in that order. So when
     * the UI is launched, the page opens before callback.success runs.
     */
    override fun onComplete(tasks: List<Task<*>>) {
        with(launcher) {
            val mainHandler = launcher.mainHandler

            if (isEnabled(LogType.I)) logI("Launch tasks complete, continue ...")

            val checkExperience = GZLExperienceCheck()
            checkExperience.startExperience(miniApp)

            val entranceCheckInstant = GZLEntranceCheckInstant.entranceCheck
            // 入口检查已开始：卸载 MiniApp 并重置标记
            if (entranceCheckInstant != null && entranceCheckInstant.started) {
                GZLMiniAppManager.getInstance().unloadMiniApp(miniApp.miniAppId, miniApp.panelId, null)
                entranceCheckInstant.started = false
            } else {
                // 体验保护：提前存储MiniApp本地资源
                val localPackage =
                    GZLMiniAppPackage.getMiniAppRootPath(miniApp.miniAppInfo)
                GZLExperienceManager
                    .getOrCreate(
                        miniApp.miniAppId,
                        miniApp.versionCode,
                        miniApp.sessionId
                    )
                    .collectLocalResource(localPackage)

                mainHandler.post {
                    launchMiniAppUI()
                }
            }

            // This throws if apiChannel is null, before success is posted.
            requireNotNull(miniApp.apiChannel).registerEventChannel()
            mainHandler.post {
                callback.success()
            }
        }
    }

    override fun onError(tasks: List<Task<*>>, failedTasks: List<Task<*>>) {
        // The first pass takes only a failed output whose value is a MiniAppErrorDescriptor. The
        // fallback takes any failed output's value. Outputs that did not fail, or that still hold
        // VALUE_UNSET, are skipped, and each failed value is cast to Throwable.
        val error = failedTasks.firstNotNullOfOrNull { task -> task.output?.let { output -> if (output.failed && output.value != VALUE_UNSET) output.value as Throwable else null } as? MiniAppErrorDescriptor }
            ?: failedTasks.firstNotNullOfOrNull { task -> task.output?.let { output -> if (output.failed && output.value != VALUE_UNSET) output.value as Throwable else null } }
        val errorCode = (error as? MiniAppErrorDescriptor)?.miniAppErrorDesc?.errorCode?.toString()
        // The message comes from the descriptor first, then from the Throwable's message, then
        // from the literal text. For example, a plain exception with the message "timeout" gives
        // errorCode null and errorMessage "timeout".
        val errorMessage = (error as? MiniAppErrorDescriptor)?.miniAppErrorDesc?.errorMessage ?: (error as? Throwable)?.message ?: "Tasks failed"
        if (launcher.isEnabled(LogType.E)) launcher.logE("Launch tasks failed: errorCode=$errorCode, errorMessage=$errorMessage")
        callback.callback(
            GZLCheckResult<Any?>(
                false,
                errorCode,
                errorMessage
            )
        )
    }

}
