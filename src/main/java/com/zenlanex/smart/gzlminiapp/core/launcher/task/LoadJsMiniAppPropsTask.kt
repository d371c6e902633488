/*
 * Wraps the required MiniApp input in a MiniAppPropsArtifact and passes it to loadArtifact;
 * getArtifactType reports that same class.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

internal class LoadJsMiniAppPropsTask(container: TaskContainer) :
    LoadJsTask<MiniAppPropsArtifact>(container) {

    /**
     * Read with requireValue in onArtifactMissing; no getValueOrNull fallback is used for this
     * input.
     */
    val miniApp by Task.InputDelegate<MiniApp>()

    override fun onArtifactMissing() {
        val miniAppProps =
            MiniAppPropsArtifact(miniApp.requireValue())
        loadArtifact(miniAppProps)
    }

    override fun getArtifactType(): Class<MiniAppPropsArtifact> {
        return MiniAppPropsArtifact::class.java
    }
}
