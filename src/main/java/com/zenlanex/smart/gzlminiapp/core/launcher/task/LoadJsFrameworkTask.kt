/*
 * Task that loads the JS framework by building a JsFrameworkArtifact from two inputs, the
 * framework info and its load list.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsFrameworkLoadList
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

internal class LoadJsFrameworkTask(container: TaskContainer): LoadJsTask<JsFrameworkArtifact>(container) {

    override fun onArtifactMissing() {
        // requireValue is used on both inputs, so each must have a value by the time the artifact
        // is found missing.
        loadArtifact(JsFrameworkArtifact(frameworkInfo.requireValue(), frameworkLoadList.requireValue()))
    }

    private val frameworkInfoDelegate = Task.InputDelegate<MiniAppFrameworkInfo>()
    internal val frameworkInfo by frameworkInfoDelegate
    /**
     * Second input; the artifact wraps each of its entries with the framework info above.
     */
    private val frameworkLoadListDelegate = Task.InputDelegate<JsFrameworkLoadList>()
    internal val frameworkLoadList by frameworkLoadListDelegate
    override fun getArtifactType(): Class<*> {
        return JsFrameworkArtifact::class.java
    }
}
