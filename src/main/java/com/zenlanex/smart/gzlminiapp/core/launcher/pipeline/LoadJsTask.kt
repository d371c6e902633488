/*
 * Abstract task that registers a JS artifact with a JsPipeline and queues the artifact's new
 * loadables on the pipeline's worker thread as a kind-0 JsDispatchTask. execute completes at once
 * if a single-type artifact of the subclass's type is already pending; otherwise it hands control
 * to onArtifactMissing. loadArtifact removes duplicates at two levels: whole artifacts in
 * pendingLoadables, then individual loadables in loadedArtifacts, each under its own lock. Both
 * inputs are read with requireValue, so they must be set before execute or loadArtifact runs.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * 抽象的 Task，用于加载 js script
 */
abstract class LoadJsTask<T : JsArtifact> constructor(container: TaskContainer) :
    Task<Unit>(container) {

    /**
     * When true and the pipeline is not destroyed, loadArtifact skips the artifact but still
     * completes.
     */
    val preload: Task.Input<Boolean> by Task.InputDelegate()
    val jsPipeline: Task.Input<JsPipeline> by Task.InputDelegate()

    /**
     * Only SingleJsArtifact subtypes can be found pending in execute.
     */
    abstract fun getArtifactType(): Class<*>
    abstract fun onArtifactMissing()

    final override fun execute() {
        val artifactType = getArtifactType()
        val pipeline = jsPipeline.requireValue()
        // Non-single types always count as missing, because their pending entry is a set of
        // instances that this check does not look into.
        val method = if (SingleJsArtifact::class.java.isAssignableFrom(artifactType)) {
            synchronized(pipeline.pendingLoadables) {
                pipeline.pendingLoadables.containsKey(artifactType)
            }
        } else {
            false
        }

        if (!method) {
            onArtifactMissing()
        } else {
            dispatchComplete(Unit)
        }
    }

    fun loadArtifact(artifact: JsArtifact) {
        // Once the task is cancelled, loadArtifact neither loads nor calls dispatchComplete.
        if (!cancelRequested) {
            val isPreload = preload.requireValue()
            val pipeline = jsPipeline.requireValue()
            if (isPreload && !pipeline.isDestroyed) {
                if (pipeline.isEnabled(LogType.W)) {
                    pipeline.logW("[IGNORE] preloading artifact $artifact")
                }
            } else {
                val type = artifact::class.java
                // pendingLoadables maps a class either to its one artifact (single kind) or to a
                // Set of artifacts; a non-single artifact counts as present only if an equal
                // instance is in that set.
                val has = pipeline.run {
                    synchronized(pendingLoadables) {
                        if (artifact is SingleJsArtifact) {
                            pendingLoadables.containsKey(type)
                        } else {
                            pendingLoadables[type]?.let { it as? Set<*> }?.contains(artifact)
                                ?: false
                        }
                    }
                }

                if (has) {
                    if (pipeline.isEnabled(LogType.W)) {
                        pipeline.logW("[SKIP] loading artifact <$artifact>, already loaded")
                    }
                } else {
                    // Single kinds are stored directly under their class; other kinds go into a
                    // per-class set that is created on first use.
                    pipeline.run {
                        synchronized(pendingLoadables) {
                            if (artifact is SingleJsArtifact) {
                                pendingLoadables[artifact::class.java] = artifact
                            }
                            else {
                                var set = pendingLoadables[artifact::class.java] as MutableSet<Any>?
                                if (set == null) {
                                    set = mutableSetOf()
                                    pendingLoadables[artifact::class.java] = set
                                }

                                // check throws IllegalStateException if an equal artifact is
                                // already in the set.
                                check(set.add(artifact)) {
                                    "Already has a same loadable with type: ${artifact::class.java}"
                                }
                            }
                            Unit
                        }
                    }

                    val jsLoadables = mutableListOf<JsLoadable>()
                    // Testing and adding each loadable under one lock lets only one caller claim
                    // it; for StringJsLoadable, equality is by content, so the same text under
                    // another tag counts as already loaded.
                    artifact.getLoadable(pipeline).forEach { loadable ->
                        val loaded = pipeline.run {
                            synchronized(loadedArtifacts) {
                                if (loadedArtifacts.contains(loadable)) {
                                    true
                                } else {
                                    loadedArtifacts.add(loadable)
                                    false
                                }
                            }
                        }

                        if (loaded) {
                            if (pipeline.isEnabled(LogType.W)) {
                                pipeline.logW("[SKIP] loading loadable <${loadable.tag}>, already loaded")
                            }
                            // A duplicate loadable is reported to listeners as a load failure.
                            pipeline.notifyJsLoadFailed(loadable)
                        } else {
                            // A loadable with no script fails here without reaching the worker,
                            // yet it stays recorded in loadedArtifacts.
                            if (loadable.script != null) {
                                jsLoadables += loadable
                            } else {
                                if (pipeline.isEnabled(LogType.E)) {
                                    pipeline.logE("Failed to load js script, no content is provided: $loadable")
                                }
                                pipeline.notifyJsLoadFailed(loadable)
                            }
                        }
                    }

                    // The task is queued even when jsLoadables is empty, so onLoaded and the
                    // artifact-loaded notice still fire.
                    pipeline.workerThread.runTask(JsDispatchTask(jsLoadables, 0, pipeline, artifact))
                }
            }
            // Completion is signalled right after queuing, before the worker has run any script.
            dispatchComplete(Unit)
        }
    }
}
