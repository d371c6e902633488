/*
 * Task that puts the native JS bridge into the pipeline when no NativeJsBridgeArtifact is present.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

internal class LoadJsBridgeTask(container: TaskContainer) :
    LoadJsTask<NativeJsBridgeArtifact>(container) {
    override fun onArtifactMissing() {
        // Reuses the shared NativeJsBridgeArtifact instead of building a new artifact.
        loadArtifact(NativeJsBridgeArtifact)
    }

    /**
     * Reports the class used as this task's artifact type.
     */
    override fun getArtifactType(): Class<*> {
        return NativeJsBridgeArtifact::class.java
    }
}
