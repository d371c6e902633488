/*
 * Task that loads common JS by creating a new CommonJsArtifact whenever that artifact is missing.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

internal class LoadJsCommonTask(container: TaskContainer): LoadJsTask<CommonJsArtifact>(container) {
    override fun onArtifactMissing() {
        loadArtifact(CommonJsArtifact())
    }

    override fun getArtifactType(): Class<*> {
        return CommonJsArtifact::class.java
    }
}
