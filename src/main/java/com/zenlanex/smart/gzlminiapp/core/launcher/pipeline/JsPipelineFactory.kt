package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.arch.LooperTaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.MiniAppPreloadTaskGraph

/**
 * Makes the JS pipelines a mini app binds. For a framework load list that the preload rule names,
 * a pipeline with the bridge, common, kit and framework scripts already loaded is kept ready; each
 * one is handed out once and the next is started in its place.
 */
internal object JsPipelineFactory {

    @JvmField
    val instance: JsPipelineFactory = this

    /** The running or finished preloader of each load list; guarded by this object. */
    val preLoaders = HashMap<JsFrameworkLoadList, JsPipelinePreLoader>()

    /** Features of a pipeline built without preloading: none set, so each reads as false. */
    fun createDefaultFeatures(): Map<String, Any> = emptyMap()

    /**
     * The preloaded pipeline for this load list when one was made with the same framework info,
     * or null. Either way a new preloader is started for the next request.
     */
    fun create(frameworkInfo: MiniAppFrameworkInfo, loadList: JsFrameworkLoadList): JsPipeline? {
        val next = JsPipelinePreLoader(frameworkInfo, loadList)
        val previous = synchronized(this) {
            preLoaders.put(loadList, next)
        }
        next.start()
        return previous?.takeIf { it.frameworkInfo == frameworkInfo }?.pipeline
    }

    /** A new framework version makes every preloaded pipeline stale. */
    fun updateFrameworkInfo(frameworkInfo: MiniAppFrameworkInfo?) {
        synchronized(this) {
            preLoaders.values.removeAll { it.frameworkInfo != frameworkInfo }
        }
    }

    class JsPipelinePreLoader(val frameworkInfo: MiniAppFrameworkInfo, val loadList: JsFrameworkLoadList) {
        val pipeline = JsPipeline(createDefaultFeatures())

        fun start() {
            val graph = MiniAppPreloadTaskGraph(true, pipeline)
            TaskContainer(LooperTaskScheduler()).apply {
                setup { graph.setupInternal(it, frameworkInfo, loadList) }
                execute(PreloadExecutionCallback(this@JsPipelinePreLoader))
            }
        }
    }
}
