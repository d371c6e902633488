/*
 * Gathers the task objects of one MiniApp launch, together with the MiniApp and launch params they
 * read. setup() builds a MiniAppLaunchTaskSetup over this graph and passes it to the lazily
 * created TaskContainer. When that setup object is invoked, it assigns every lateinit task field
 * and wires the tasks' inputs to other tasks' outputs. execute() then runs the same container. So
 * setup() must come before execute(), and no task field may be read before setup, because an
 * unassigned lateinit read throws UninitializedPropertyAccessException.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher

import com.zenlanex.smart.gzlminiapp.arch.LooperTaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.launcher.task.BindJsPipelineTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadFunctionAppI18nTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsFunctionAppTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsMiniAppPropsTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsMiniAppTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsPluginConstantsTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsSetupTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsViewIdTask
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppLoadedTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResolveTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResourcesTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppSetupTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppCloudConfigTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppConfigTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppFrameworkTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppI18nTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppInfoNewTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPackageTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPathResolveTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSafeDialogCheckTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSetupTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSpecTask

/**
 * MiniApp 启动管线任务图
 *
 * 持有所有 Task 字段的引用及按需延迟创建的 TaskContainer。
 * 字段由 MiniAppLaunchTaskSetup 初始化。
 */
internal class MiniAppLaunchTaskGraph(
    val miniApp: MiniApp,
    val launchParams: MiniAppLaunchParams
) {
    // ===== 基础任务 =====
    lateinit var frameworkTask: MiniAppFrameworkTask
    /**
     * Its miniAppSpec output is bound by the cloud config, info, config and path-resolve tasks.
     */
    lateinit var miniAppSpecTask: MiniAppSpecTask
    /**
     * None of this task's outputs are bound by another task during setup.
     */
    lateinit var miniAppCloudConfigTask: MiniAppCloudConfigTask
    /**
     * Its miniAppInfo output is the input bound by the most tasks in the launch setup.
     */
    lateinit var miniAppInfoTask: MiniAppInfoNewTask
    /**
     * The field name differs from its type, MiniAppSafeDialogCheckTask. The i18n and package tasks
     * reach it only through dependsOn, not through a data binding.
     */
    lateinit var miniAppSelfDialogCheckTask: MiniAppSafeDialogCheckTask
    /**
     * Its i18nResource output feeds miniAppSetupTask.
     */
    lateinit var miniAppI18nTask: MiniAppI18nTask
    /**
     * Its miniAppPackage output feeds both the config task and loadJsMiniAppTask.
     */
    lateinit var miniAppPackageTask: MiniAppPackageTask
    /**
     * Waits on spec, info and package. Its miniAppConfig output feeds the JS pipeline binding,
     * path resolution, MiniApp setup and the function-app tasks.
     */
    lateinit var miniAppConfigTask: MiniAppConfigTask
    /**
     * Both loadJsViewIdTask and loadJsPluginConstantsTask declare dependsOn on this task.
     */
    lateinit var miniAppSetupTask: MiniAppSetupTask
    /**
     * Its path output is bound by functionAppResolveTask, functionAppLoadedTask and
     * loadJsMiniAppTask.
     */
    lateinit var miniAppPathResolveTask: MiniAppPathResolveTask

    // ===== JS 管线任务 =====
    lateinit var bindJsPipelineTask: BindJsPipelineTask

    // ===== 功能模块资源 =====
    lateinit var functionAppResourcesTask: FunctionAppResourcesTask
    /**
     * None of this task's outputs are bound by another task during setup.
     */
    lateinit var functionAppSetupTask: FunctionAppSetupTask
    /**
     * Its requiredFunctionAppResources output feeds the two function-app JS injection tasks.
     */
    lateinit var functionAppResolveTask: FunctionAppResolveTask
    /**
     * Binds the preload JS pipeline and the resolved path, but no dependsOn link is declared for
     * it.
     */
    lateinit var functionAppLoadedTask: FunctionAppLoadedTask

    // ===== JS 注入任务 =====
    lateinit var loadFunctionAppI18nTask: LoadFunctionAppI18nTask
    /**
     * This is the last task in the JS injection dependsOn chain.
     */
    lateinit var loadJsFunctionAppTask: LoadJsFunctionAppTask
    /**
     * This is the first task in the JS injection chain. It also waits for the preload graph's end
     * task.
     */
    lateinit var loadJsViewIdTask: LoadJsViewIdTask
    lateinit var loadJsMiniAppPropsTask: LoadJsMiniAppPropsTask
    lateinit var loadJsSetupTask: LoadJsSetupTask
    lateinit var loadJsPluginConstantsTask: LoadJsPluginConstantsTask
    /**
     * Sits in the middle of the chain, after plugin constants and before function-app i18n.
     */
    lateinit var loadJsMiniAppTask: LoadJsMiniAppTask

    // ===== 调度器与引用 =====
    /** 首次访问时才创建 */
    internal val taskContainer: TaskContainer by lazy { TaskContainer(LooperTaskScheduler()) }

    /**
     * Built eagerly, unlike taskContainer. During setup its tasks go into this graph's container,
     * and its jsPipelineTask output is the JsPipeline that every JS injection task binds.
     */
    internal val preloadGraph: MiniAppPreloadTaskGraph = MiniAppPreloadTaskGraph(false, null)

    /** Adds every launch task to the container and binds their inputs and outputs. */
    fun setup() {
        // Touching taskContainer here creates it with a new LooperTaskScheduler on first use. Each
        // call builds a fresh setup object over this same graph.
        taskContainer.setup(MiniAppLaunchTaskSetup(this))
    }

    /** Runs the tasks set up; callback hears of the end of the whole graph. */
    fun execute(callback: TaskContainer.ExecutionCallback) {
        // Runs the same lazy container that setup() filled, so call it only after setup() has
        // assigned the task fields.
        taskContainer.execute(callback)
    }
}
