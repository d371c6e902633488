/*
 * Wires the MiniApp launch pipeline into a TaskContainer when invoked as a function of that
 * container. It first adds a log listener, reads the language once and assembles the preload graph
 * into the same container. It then adds each launch task and stores it in the graph's field.
 * Constant inputs are fixed with setValue, and other inputs are linked to earlier tasks' outputs
 * with bindOutput. Where no data flows between tasks, dependsOn adds the edge, and it also chains
 * the JS injection tasks into one fixed sequence. Every task must be assigned before another task
 * binds to it, or the lateinit read throws.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.task.BindJsPipelineTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadFunctionAppI18nTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsFunctionAppTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsMiniAppPropsTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsMiniAppTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsPluginConstantsTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsSetupTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsViewIdTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppLoadedTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResolveTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResourcesTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppSetupTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppCloudConfigTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppConfigTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppContainerI18nTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppFrameworkTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppI18nTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppInfoNewTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPackageTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPathResolveTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSafeDialogCheckTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSetupTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSpecTask
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLogUtils
import com.zenlanex.smart.gzlminiapp.core.utils.addLogListener
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * 初始化启动管线任务图中的所有 Task 字段。
 *
 * 按依赖顺序初始化 Task 字段并连接各任务的输入输出。
 * 包含：preloadGraph 装配 → 共享基础任务 → 下载管线任务 → JS 注入任务
 */
internal class MiniAppLaunchTaskSetup(
    private val graph: MiniAppLaunchTaskGraph
) : (TaskContainer) -> Unit {

    /**
     * The order of the steps matters. The preload graph must be set up before its endTask is
     * checked and before its jsPipelineTask is bound. Likewise, each graph field must be assigned
     * before a later line reads its outputs.
     */
    override fun invoke(container: TaskContainer) {
        // 添加日志监听器
        GZLLogUtils.addLogListener(container, graph.miniApp)

        // ===== 缓存语言（供多个任务使用） =====
        val lang = GZLWrapper.getLang(GZLMiniAppUtil.getAppContext())

        // ===== 预加载管线装配 =====
        graph.preloadGraph.setupInternal(container, null, null)
        // If setupInternal left endTask null, this throws IllegalStateException before any launch
        // task is added. The value is later used as a dependency of loadJsViewIdTask, the head of
        // the JS chain.
        val preloadEndTask = checkNotNull(graph.preloadGraph.endTask) { "Task graph not set up yet" }

        // ===== 共享基础任务 =====
        graph.frameworkTask = container.addTask { MiniAppFrameworkTask(it) }
        // This is the framework task's only constant input. Its frameworkInfo output feeds the
        // info, JS pipeline binding, function-app resources, loadJsMiniApp and loadJsFunctionApp
        // tasks.
        graph.frameworkTask.miniApp.setValue(graph.miniApp)

        // ===== 基础设施任务 =====
        container.addTask { MiniAppContainerI18nTask(it) }

        // Takes launch params and the MiniApp directly, with no upstream task, so the spec output
        // has no task input to wait on.
        graph.miniAppSpecTask = container.addTask { MiniAppSpecTask(it) }
        graph.miniAppSpecTask.launchParams.setValue(graph.launchParams)
        graph.miniAppSpecTask.miniApp.setValue(graph.miniApp)

        // None of this task's outputs are bound below.
        graph.miniAppCloudConfigTask = container.addTask { MiniAppCloudConfigTask(it) }
        graph.miniAppCloudConfigTask.launchParams.setValue(graph.launchParams)
        graph.miniAppCloudConfigTask.miniAppSpec.bindOutput(graph.miniAppSpecTask.miniAppSpec)

        // ===== 下载管线任务 =====
        graph.miniAppInfoTask = container.addTask { MiniAppInfoNewTask(it) }
        // Needs both the spec and the framework info. The resulting miniAppInfo is then bound by
        // most of the later tasks.
        graph.miniAppInfoTask.launchParams.setValue(graph.launchParams)
        graph.miniAppInfoTask.miniAppSpec.bindOutput(graph.miniAppSpecTask.miniAppSpec)
        graph.miniAppInfoTask.frameworkInfo.bindOutput(graph.frameworkTask.frameworkInfo)

        // Exposes no output used below. The i18n and package tasks depend on it explicitly, so
        // both wait for this check.
        graph.miniAppSelfDialogCheckTask = container.addTask { MiniAppSafeDialogCheckTask(container) }
        graph.miniAppSelfDialogCheckTask.miniApp.setValue(graph.miniApp)
        graph.miniAppSelfDialogCheckTask.launchParams.setValue(graph.launchParams)
        graph.miniAppSelfDialogCheckTask.miniAppInfo.bindOutput(graph.miniAppInfoTask.miniAppInfo)

        graph.miniAppI18nTask = container.addTask { MiniAppI18nTask(container) }
        graph.miniAppI18nTask.launchParams.setValue(graph.launchParams)
        // Uses the same lang value read once above as functionAppResourcesTask. Both tasks
        // therefore get one language even if the setting changes during setup.
        graph.miniAppI18nTask.language.setValue(lang)
        graph.miniAppI18nTask.isPreview.setValue(null)
        graph.miniAppI18nTask.miniAppInfo.bindOutput(graph.miniAppInfoTask.miniAppInfo)
        graph.miniAppI18nTask.dependsOn(graph.miniAppSelfDialogCheckTask)

        graph.miniAppPackageTask = container.addTask { MiniAppPackageTask(container) }
        graph.miniAppPackageTask.launchParams.setValue(graph.launchParams)
        graph.miniAppPackageTask.miniAppInfo.bindOutput(graph.miniAppInfoTask.miniAppInfo)
        // Like the i18n task, this is gated on the dialog check. There is no link between this
        // task and the i18n task.
        graph.miniAppPackageTask.dependsOn(graph.miniAppSelfDialogCheckTask)

        graph.miniAppConfigTask = container.addTask { MiniAppConfigTask(container) }
        graph.miniAppConfigTask.miniApp.setValue(graph.miniApp)
        graph.miniAppConfigTask.applyTheme.setValue(true)
        graph.miniAppConfigTask.launchParams.setValue(graph.launchParams)
        graph.miniAppConfigTask.miniAppSpec.bindOutput(graph.miniAppSpecTask.miniAppSpec)
        graph.miniAppConfigTask.miniAppInfo.bindOutput(graph.miniAppInfoTask.miniAppInfo)
        // Config is the join point of spec, info and package, so every consumer of miniAppConfig
        // comes after the download step.
        graph.miniAppConfigTask.miniAppPackage.bindOutput(graph.miniAppPackageTask.miniAppPackage)

        // ===== BindJsPipelineTask：绑定 JsPipeline =====
        graph.bindJsPipelineTask = container.addTask { BindJsPipelineTask(container) }
        graph.bindJsPipelineTask.miniApp.setValue(graph.miniApp)
        graph.bindJsPipelineTask.frameworkInfo.bindOutput(graph.frameworkTask.frameworkInfo)
        // The jsPipeline output goes into the preload graph's JS pipeline task. All JS injection
        // tasks below then bind that task's output rather than this one.
        graph.bindJsPipelineTask.miniAppConfig.bindOutput(graph.miniAppConfigTask.miniAppConfig)

        // 预加载图的 JS 管线任务接收本实例绑定的 JsPipeline
        graph.preloadGraph.jsPipelineTask.input.bindOutput(graph.bindJsPipelineTask.jsPipeline)

        // ===== 路径解析 =====
        graph.miniAppPathResolveTask = container.addTask { MiniAppPathResolveTask(it) }
        // The path comes only from the spec, info and config bound below, with no original path
        // supplied.
        graph.miniAppPathResolveTask.originalPath.setValue(null)
        graph.miniAppPathResolveTask.miniAppSpec.bindOutput(graph.miniAppSpecTask.miniAppSpec)
        graph.miniAppPathResolveTask.miniAppInfo.bindOutput(graph.miniAppInfoTask.miniAppInfo)
        graph.miniAppPathResolveTask.miniAppConfig.bindOutput(graph.miniAppConfigTask.miniAppConfig)

        graph.miniAppSetupTask = container.addTask { MiniAppSetupTask(it) }
        graph.miniAppSetupTask.launchParams.setValue(graph.launchParams)
        graph.miniAppSetupTask.miniApp.setValue(graph.miniApp)
        graph.miniAppSetupTask.miniAppInfo.bindOutput(graph.miniAppInfoTask.miniAppInfo)
        graph.miniAppSetupTask.miniAppI18n.bindOutput(graph.miniAppI18nTask.i18nResource)
        // Needs info, the i18n resource and config. Two JS injection tasks then depend on it.
        graph.miniAppSetupTask.miniAppConfig.bindOutput(graph.miniAppConfigTask.miniAppConfig)

        // ===== 功能模块资源准备 =====
        graph.functionAppResourcesTask = container.addTask { FunctionAppResourcesTask(container) }
        graph.functionAppResourcesTask.launchParams.setValue(graph.launchParams)
        // A missing pagePath reaches the task as an empty string rather than null. For example,
        // launchParams.pagePath = null gives pagePath = "".
        graph.functionAppResourcesTask.pagePath.setValue(graph.launchParams.pagePath ?: "")
        graph.functionAppResourcesTask.language.setValue(lang)
        graph.functionAppResourcesTask.miniAppInfo.bindOutput(graph.miniAppInfoTask.miniAppInfo)
        graph.functionAppResourcesTask.miniAppConfig.bindOutput(graph.miniAppConfigTask.miniAppConfig)
        // The whole frameworkInfo output is bound to the input named jsFrameworkVersion.
        graph.functionAppResourcesTask.jsFrameworkVersion.bindOutput(graph.frameworkTask.frameworkInfo)

        graph.functionAppSetupTask = container.addTask { FunctionAppSetupTask(it) }
        graph.functionAppSetupTask.miniApp.setValue(graph.miniApp)
        graph.functionAppSetupTask.miniAppInfo.bindOutput(graph.miniAppInfoTask.miniAppInfo)
        graph.functionAppSetupTask.miniAppConfig.bindOutput(graph.miniAppConfigTask.miniAppConfig)
        // None of this task's outputs are bound below.
        graph.functionAppSetupTask.functionAppResources.bindOutput(
            graph.functionAppResourcesTask.functionAppResources
        )

        graph.functionAppResolveTask = container.addTask { FunctionAppResolveTask(it) }
        graph.functionAppResolveTask.miniApp.setValue(graph.miniApp)
        graph.functionAppResolveTask.miniAppConfig.bindOutput(graph.miniAppConfigTask.miniAppConfig)
        graph.functionAppResolveTask.functionAppResources.bindOutput(
            graph.functionAppResourcesTask.functionAppResources
        )
        // Joins the function-app resources with the resolved path. Its
        // requiredFunctionAppResources output feeds both function-app JS injection tasks.
        graph.functionAppResolveTask.resolvedPath.bindOutput(graph.miniAppPathResolveTask.path)

        graph.functionAppLoadedTask = container.addTask { FunctionAppLoadedTask(it) }
        graph.functionAppLoadedTask.miniApp.setValue(graph.miniApp)
        // This task is not part of the dependsOn chain below; it is linked only through its
        // pipeline and path bindings.
        graph.functionAppLoadedTask.jsPipeline.bindOutput(graph.preloadGraph.jsPipelineTask.jsPipeline)
        graph.functionAppLoadedTask.resolvedPath.bindOutput(graph.miniAppPathResolveTask.path)

        // ===== JS 注入任务 =====
        graph.loadJsViewIdTask = container.addTask { LoadJsViewIdTask(it) }
        // preload is false for every JS injection task in this graph. The chain runs viewId,
        // props, setup, plugin constants, MiniApp, function-app i18n and then function-app JS,
        // each depending on the one before. Inserting or reordering a step means updating these
        // dependsOn calls.
        graph.loadJsViewIdTask.preload.setValue(false)
        graph.loadJsViewIdTask.jsPipeline.bindOutput(graph.preloadGraph.jsPipelineTask.jsPipeline)
        // The head of the chain waits for the whole preload graph to end and for miniAppSetupTask.
        graph.loadJsViewIdTask.dependsOn(preloadEndTask)
        graph.loadJsViewIdTask.dependsOn(graph.miniAppSetupTask)

        graph.loadJsMiniAppPropsTask = container.addTask { LoadJsMiniAppPropsTask(it) }
        graph.loadJsMiniAppPropsTask.preload.setValue(false)
        graph.loadJsMiniAppPropsTask.miniApp.setValue(graph.miniApp)
        graph.loadJsMiniAppPropsTask.jsPipeline.bindOutput(graph.preloadGraph.jsPipelineTask.jsPipeline)
        graph.loadJsMiniAppPropsTask.dependsOn(graph.loadJsViewIdTask)

        graph.loadJsSetupTask = container.addTask { LoadJsSetupTask(it) }
        graph.loadJsSetupTask.preload.setValue(false)
        graph.loadJsSetupTask.jsPipeline.bindOutput(graph.preloadGraph.jsPipelineTask.jsPipeline)
        graph.loadJsSetupTask.dependsOn(graph.loadJsMiniAppPropsTask)

        graph.loadJsPluginConstantsTask = container.addTask { LoadJsPluginConstantsTask(it) }
        graph.loadJsPluginConstantsTask.preload.setValue(false)
        graph.loadJsPluginConstantsTask.miniApp.setValue(graph.miniApp)
        graph.loadJsPluginConstantsTask.jsPipeline.bindOutput(graph.preloadGraph.jsPipelineTask.jsPipeline)
        graph.loadJsPluginConstantsTask.dependsOn(graph.loadJsSetupTask)
        // This task depends on miniAppSetupTask directly, in addition to the previous link in the
        // chain.
        graph.loadJsPluginConstantsTask.dependsOn(graph.miniAppSetupTask)

        graph.loadJsMiniAppTask = container.addTask { LoadJsMiniAppTask(it) }
        graph.loadJsMiniAppTask.preload.setValue(false)
        graph.loadJsMiniAppTask.miniAppInfo.bindOutput(graph.miniAppInfoTask.miniAppInfo)
        graph.loadJsMiniAppTask.miniAppPackage.bindOutput(graph.miniAppPackageTask.miniAppPackage)
        graph.loadJsMiniAppTask.frameworkInfo.bindOutput(graph.frameworkTask.frameworkInfo)
        graph.loadJsMiniAppTask.resolvedPath.bindOutput(graph.miniAppPathResolveTask.path)
        graph.loadJsMiniAppTask.jsPipeline.bindOutput(graph.preloadGraph.jsPipelineTask.jsPipeline)
        // Binds info, package, framework info, resolved path and pipeline, and runs only after the
        // plugin constants are loaded.
        graph.loadJsMiniAppTask.dependsOn(graph.loadJsPluginConstantsTask)

        graph.loadFunctionAppI18nTask = container.addTask { LoadFunctionAppI18nTask(it) }
        graph.loadFunctionAppI18nTask.preload.setValue(false)
        graph.loadFunctionAppI18nTask.functionAppLoadResource.bindOutput(
            graph.functionAppResolveTask.requiredFunctionAppResources
        )
        graph.loadFunctionAppI18nTask.jsPipeline.bindOutput(graph.preloadGraph.jsPipelineTask.jsPipeline)
        // Function-app i18n is injected after the MiniApp script.
        graph.loadFunctionAppI18nTask.dependsOn(graph.loadJsMiniAppTask)

        graph.loadJsFunctionAppTask = container.addTask { LoadJsFunctionAppTask(it) }
        graph.loadJsFunctionAppTask.preload.setValue(false)
        graph.loadJsFunctionAppTask.functionAppLoadResource.bindOutput(
            graph.functionAppResolveTask.requiredFunctionAppResources
        )
        graph.loadJsFunctionAppTask.miniAppInfo.bindOutput(graph.miniAppInfoTask.miniAppInfo)
        graph.loadJsFunctionAppTask.frameworkInfo.bindOutput(graph.frameworkTask.frameworkInfo)
        graph.loadJsFunctionAppTask.jsPipeline.bindOutput(graph.preloadGraph.jsPipelineTask.jsPipeline)
        // This is the last link in the chain: function-app scripts load only after their i18n.
        graph.loadJsFunctionAppTask.dependsOn(graph.loadFunctionAppI18nTask)
    }
}
