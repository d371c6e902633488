/*
 * Supplies the setup JavaScript artifact with no inputs, passing the same JsSetupArtifact instance
 * to loadArtifact on every run.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

internal class LoadJsSetupTask(container: TaskContainer) :
    LoadJsTask<JsSetupArtifact>(container) {

    override fun onArtifactMissing() {
        loadArtifact(JsSetupArtifact)
    }

    override fun getArtifactType(): Class<JsSetupArtifact> {
        return JsSetupArtifact::class.java
    }
}
