/*
 * Builds a preload task graph for a mini-app by chaining JavaScript load tasks inside a task
 * container. One pipeline task hands its output to every loader, and each loader sets the same
 * preload flag. The loaders depend on one another in order: bridge, common, kit, then framework
 * when a load list is given. A final end task depends on the last loader. setupPreload creates its
 * own container on a looper scheduler, while setupInternal can also wire the same graph into a
 * container the caller supplies.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher

import com.zenlanex.smart.gzlminiapp.arch.LooperTaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsFrameworkLoadList
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.DirectJsPipelineTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsBridgeTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsCommonTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsFrameworkTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsKitTask

class MiniAppPreloadTaskGraph(
    val enabled: Boolean,
    val jsPipeline: JsPipeline?,
) {
    /**
     * Assigned only by setupPreload, and replaced on each call; a graph set up through
     * setupInternal alone never assigns it.
     */
    private lateinit var container: TaskContainer

    /**
     * Reading this before setupInternal has run throws UninitializedPropertyAccessException.
     */
    internal lateinit var jsPipelineTask: DirectJsPipelineTask

    private lateinit var loadJsBridgeTask: LoadJsBridgeTask
    private lateinit var loadJsCommonTask: LoadJsCommonTask
    private lateinit var loadJsKitTask: LoadJsKitTask
    private lateinit var loadJsFrameworkTask: LoadJsFrameworkTask

    /**
     * Stays null until setupInternal adds the end task; volatile so other threads see that
     * assignment.
     */
    @Volatile
    var endTask: Task<*>? = null

    private var started: Boolean = false
    private var ended: Boolean = false

    /**
     * Must run once per container; the lateinit task fields are assigned here in dependency order,
     * so each dependsOn target already exists.
     */
    fun setupInternal(taskContainer: TaskContainer, info: MiniAppFrameworkInfo?, list: JsFrameworkLoadList?) {
        jsPipelineTask = taskContainer.addTask { DirectJsPipelineTask(it) }
        // With no pipeline given at construction, the pipeline task's input is left unset here.
        if (jsPipeline != null) {
            jsPipelineTask.input.setValue(jsPipeline)
        }

        loadJsBridgeTask = taskContainer.addTask { LoadJsBridgeTask(it) }
        loadJsBridgeTask.preload.setValue(enabled)
        // Each loader takes its pipeline from the pipeline task's output rather than from
        // jsPipeline directly.
        loadJsBridgeTask.jsPipeline.bindOutput(jsPipelineTask.jsPipeline)

        loadJsCommonTask = taskContainer.addTask { LoadJsCommonTask(it) }
        loadJsCommonTask.preload.setValue(enabled)
        loadJsCommonTask.jsPipeline.bindOutput(jsPipelineTask.jsPipeline)
        loadJsCommonTask.dependsOn(loadJsBridgeTask)

        loadJsKitTask = taskContainer.addTask { LoadJsKitTask(it) }
        loadJsKitTask.preload.setValue(enabled)
        loadJsKitTask.jsPipeline.bindOutput(jsPipelineTask.jsPipeline)
        loadJsKitTask.dependsOn(loadJsCommonTask)

        // Example: with list == null, the graph ends bridge, common, kit, end, and
        // loadJsFrameworkTask stays uninitialized.
        val lastKitTask: LoadJsTask<*> = if (null != list) {
            // A load list without framework info fails here with IllegalStateException before any
            // framework task is added.
            checkNotNull(info) { "Framework information is necessary for preload mode" }
            loadJsFrameworkTask = taskContainer.addTask { LoadJsFrameworkTask(it) }
            loadJsFrameworkTask.preload.setValue(enabled)
            loadJsFrameworkTask.frameworkInfo.setValue(info)
            loadJsFrameworkTask.frameworkLoadList.setValue(list)
            loadJsFrameworkTask.jsPipeline.bindOutput(jsPipelineTask.jsPipeline)
            loadJsFrameworkTask.dependsOn(loadJsKitTask)
            loadJsFrameworkTask
        } else {
            loadJsKitTask
        }

        // Its execute only signals completion, so waiting on it means waiting for the whole load
        // chain.
        endTask = taskContainer.addTask { PhonyEndTask(it) }
        endTask?.dependsOn(lastKitTask)
    }

    fun setupPreload(frameworkInfo: MiniAppFrameworkInfo, preloadFrameworkList: JsFrameworkLoadList) {
        // The container is built and wired in one step, with setupInternal getting both values as
        // non-null.
        container = TaskContainer(LooperTaskScheduler()).apply {
            setup { setupInternal(it, frameworkInfo, preloadFrameworkList) }
        }

    }

    // Completes as soon as the last load task it depends on has finished.
    class PhonyEndTask(container: TaskContainer) : Task<Unit>(container) {
        override fun execute() {
            dispatchComplete(Unit)
        }
    }

    /**
     * Only passes on a framework info set on its input, completing with it as the task's result.
     */
    class FrameworkInfoProviderTask(taskContainer: TaskContainer) :
        Task<MiniAppFrameworkInfo>(taskContainer) {

        val frameworkInfo by InputDelegate<MiniAppFrameworkInfo>()

        override fun execute() {
            dispatchComplete(frameworkInfo.requireValue())
        }

    }

    class MiniAppPreloadInfo {

    }
}
