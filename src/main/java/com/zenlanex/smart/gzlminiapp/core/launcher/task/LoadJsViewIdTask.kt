package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

/**
 * 加载 JS 视图 ID 任务。
 *
 * 以 [GZLConstants.pageIdStart] + 1 作为视图 ID 生成 [ViewIdJsArtifact]。
 *
 * @see GZLConstants
 * @see ViewIdJsArtifact
 */
internal class LoadJsViewIdTask(container: TaskContainer) :
    LoadJsTask<ViewIdJsArtifact>(container) {

    override fun onArtifactMissing() {
        // For example, a pageIdStart of 100 gives view id 101.
        loadArtifact(ViewIdJsArtifact(GZLConstants.pageIdStart + 1))
    }

    override fun getArtifactType(): Class<ViewIdJsArtifact> {
        return ViewIdJsArtifact::class.java
    }
}
