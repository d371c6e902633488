/*
 * Chooses a JS pipeline for a mini app launch, binds it to the app, and completes the task with
 * that pipeline as its output. It reads the framework info, app and config inputs. A pipeline is
 * built from a preload file list only when the config's app type maps to a non-empty list and no
 * enabled inspect service is registered. Otherwise, a pipeline with the factory's default features
 * is used. The task completes only when the app's bind call invokes the callback, and that bind
 * call runs inside the pipeline's dispatch.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.debug.AbsMiniAppInspectService
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsFrameworkLoadList
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipelineFactory
import com.zenlanex.smart.gzlminiapp.core.tangram.MiniAppPreloadRule
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.smart.api.service.MicroServiceManager

internal class BindJsPipelineTask(container: TaskContainer) : Task<JsPipeline>(container),
    Loggable by Tag("SelectJsPipelineTask") {

    val frameworkInfo by InputDelegate<MiniAppFrameworkInfo>()
    val miniApp by InputDelegate<MiniApp>()
    val miniAppConfig by InputDelegate<GZLMiniAppConfig>()

    val jsPipeline by createOutputDelegate()

    override fun execute() {
        val miniAppType = miniAppConfig().miniAppType
        // A null app type skips the preload lookup, and a null preload map or a type missing from
        // it also yields null.
        val loadFileList = if (miniAppType != null) MiniAppPreloadRule.getPreloadFiles()?.get(miniAppType) else null
        val inspectService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsMiniAppInspectService>(AbsMiniAppInspectService::class.java.name)
        // An active inspector skips the preloaded pipeline
        val isInspecting = inspectService != null && inspectService.isEnabled()

        val jsPipeline = (if (!loadFileList.isNullOrEmpty() && !isInspecting) {
            if (isEnabled(LogType.D)) {
                logD("Obtain preloaded pipeline with load list: ${loadFileList.joinToString()}")
            }
            // The factory result can be null, in which case the elvis operator falls back to the
            // default-feature pipeline just as when there is no usable list.
            JsPipelineFactory.create(frameworkInfo(), JsFrameworkLoadList(loadFileList))
        } else null) ?: JsPipeline(JsPipelineFactory.createDefaultFeatures())

        val app = miniApp()
        app.isWindowFocused = jsPipeline.getFeature<Boolean>("useRawDataChannel")
        // Completion waits for bindJsPipeline to invoke this callback, so tasks that consume the
        // jsPipeline output do not start before binding finishes.
        val onBound = { dispatchComplete(jsPipeline) }
        jsPipeline.dispatch { app.bindJsPipeline(jsPipeline, onBound) }
    }
}
