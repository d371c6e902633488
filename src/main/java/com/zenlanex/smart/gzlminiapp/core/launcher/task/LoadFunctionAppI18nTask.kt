/*
 * Loads a function app's i18n data into the JS pipeline through a FunctionAppI18nArtifact. When
 * that artifact is missing, the optional FunctionAppLoadResource input decides the outcome: no
 * resource completes the task with nothing loaded, a resource with an id builds and loads the
 * artifact, and one without an id is logged and fails.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppLoadResource
import com.zenlanex.smart.gzlminiapp.core.resource.task.ResourceTaskException
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

internal class LoadFunctionAppI18nTask(container: TaskContainer): LoadJsTask<FunctionAppI18nArtifact>(container), Loggable by Tag("LoadFunctionAppI18nTask") {

    /**
     * Example: a resource whose miniProgramId is "x" leads to FunctionAppI18nArtifact("x", its
     * i18n); a null id fails with error code 10000.
     */
    override fun onArtifactMissing() {
        val fnAppResource: FunctionAppLoadResource? = functionAppLoadResource.getValueOrNull()
        if (fnAppResource == null) {
            // Absent input is treated as nothing to load rather than as an error.
            return dispatchComplete(Unit)
        }
            val id = fnAppResource.functionAppInfo.miniProgramId
            if (id != null) {
                loadArtifact(FunctionAppI18nArtifact(id, fnAppResource.functionAppI18n))
            } else {
                // The log call is guarded by the level check, but the error below is dispatched
                // either way.
                if (isEnabled(LogType.E)) {
                    logE("FunctionApp id is null")
                }
                dispatchError( ResourceTaskException(MiniAppErrorDescription(10000, null), "FunctionApp id is null"))
            }
    }

    override fun getArtifactType(): Class<*> {
        return FunctionAppI18nArtifact::class.java
    }

    /**
     * Optional input: read with getValueOrNull, so the task runs even when it was never supplied.
     */
    private val functionAppLoadResourceDelegate = Task.InputDelegate<FunctionAppLoadResource>()
    internal val functionAppLoadResource by functionAppLoadResourceDelegate
}
