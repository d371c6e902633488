/*
 * Fetches the plugin constants string through the mini app's API channel and wraps it in a
 * JsPluginConstantsArtifact. The result arrives through a callback, so loadArtifact or
 * dispatchError is called from onSuccess or onFail rather than directly from onArtifactMissing.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppApiChannel2
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.ResourceTaskException

internal class LoadJsPluginConstantsTask(container: TaskContainer) :
    LoadJsTask<JsPluginConstantsArtifact>(container) {

    val miniApp by Task.InputDelegate<MiniApp>()

    override fun onArtifactMissing() {
        // requireNotNull throws IllegalArgumentException when apiChannel is null, and the cast
        // throws ClassCastException for a channel that is not a MiniAppApiChannel2.
        val apiChannel = requireNotNull(miniApp.requireValue().apiChannel)

        (apiChannel as MiniAppApiChannel2).getPluginConstants(object : IGZLResultCallback2<ApiResultSpec> {

            override fun onSuccess(result: ApiResultSpec?) {
                // An exception from getStringResult becomes null, so a null result, a null string
                // and a failing read all take the same error path.
                val constants = try {
                    result?.getStringResult()
                } catch (e: Exception) {
                    null
                }
                if (constants != null) {
                    val artifact = JsPluginConstantsArtifact(constants)
                    loadArtifact(artifact)
                } else {
                    val e = ResourceTaskException("Load js framework constants failed: empty result")
                    dispatchError(e)
                }
            }

            // The fail payload is ignored; the error carries only a fixed message.
            override fun onFail(result: ApiResultSpec?) {
                val e = ResourceTaskException("Load js framework constants failed")
                dispatchError(e)
            }
        })
    }

    override fun getArtifactType(): Class<JsPluginConstantsArtifact> {
        return JsPluginConstantsArtifact::class.java
    }
}
