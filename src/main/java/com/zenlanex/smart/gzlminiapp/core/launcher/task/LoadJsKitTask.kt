/*
 * Supplies the kit JavaScript artifact: it reads no inputs and passes a new KitJsArtifact to
 * loadArtifact each time its hook runs.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

internal class LoadJsKitTask(container: TaskContainer) : LoadJsTask<KitJsArtifact>(container) {

    override fun onArtifactMissing() {
        loadArtifact(KitJsArtifact())
    }

    override fun getArtifactType(): Class<KitJsArtifact> {
        return KitJsArtifact::class.java
    }
}
