/*
 * Registers two tasks in a TaskContainer for one page. The first is a path resolver given the raw
 * page path and the mini app info and config. The second is a JS loader whose resolved path input
 * is bound to the resolver's path output, so the loader works on the resolved path rather than on
 * pagePath.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsMiniAppTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPathResolveTask

/**
 * Sets up the path resolve and JS load tasks of the pipeline
 */
internal class PipelineTaskSetup(
    private val pagePath: String,
    private val miniAppInfo: MiniAppInfo,
    private val miniAppConfig: GZLMiniAppConfig,
    private val jsPipeline: JsPipeline,
    private val frameworkInfo: MiniAppFrameworkInfo
) : (TaskContainer) -> Unit {
    override fun invoke(container: TaskContainer) {
        // Add pipeline tasks
        val taskPathParser = container.addTask {
            MiniAppPathResolveTask(
                it
            )
        }
        taskPathParser.originalPath.set(pagePath)
        // No spec is given, so the resolver has only the info and config alongside the path.
        taskPathParser.miniAppSpec.set(null)
        taskPathParser.miniAppInfo.set(miniAppInfo)
        taskPathParser.miniAppConfig.set(miniAppConfig)

        val taskLoadAsset = container.addTask {
            LoadJsMiniAppTask(
                it
            )
        }
        // The loader runs with preload off and no package object, using the same miniAppInfo plus
        // the framework info.
        taskLoadAsset.preload.set(false)
        taskLoadAsset.jsPipeline.set(jsPipeline)
        taskLoadAsset.miniAppPackage.set(null)
        taskLoadAsset.miniAppInfo.set(miniAppInfo)
        taskLoadAsset.frameworkInfo.set(frameworkInfo)
        // This binds rather than sets, linking the loader's input to the resolver's output instead
        // of a fixed value.
        taskLoadAsset.resolvedPath.bind(taskPathParser.path)
    }
}
