/*
 * Registers a listener on the JS pipeline so that the mini app and bus subscribers hear about each
 * loaded function-app script. The task completes as soon as the listener is registered, and the
 * listener then runs for every FunctionAppJsArtifact the pipeline reports. Each time, it reads the
 * resolved path and calls onFunctionLogicJSLoaded only if the path's functional id equals the
 * artifact config's entryCode or appId. It then posts a success result on the functionalJSInject
 * bus channel for each of those identifiers that is non-empty.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.FunctionResultBean
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.functional.EventDefineOfGZLInnerFunctionalEvent
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.task.FunctionAppJsArtifact
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.calverex.android.eventbus.ThingLiveBus

/**
 * Purpose: 子应用加载处理
 */
class FunctionAppLoadedTask(container: TaskContainer) : Task<Unit>(container),
    Loggable by Tag("FunctionAppLoadedTask") {

    val jsPipeline: Input<JsPipeline> by InputDelegate()
    val miniApp: Input<MiniApp> by InputDelegate()
    val resolvedPath: Input<String> by InputDelegate()

    override fun execute() {
        jsPipeline.requireValue().addArtifactListener(object : JsPipeline.JsArtifactListener {
            override fun onJsArtifactLoaded(artifact: JsArtifact) {
                // Any other artifact type the pipeline loads is ignored.
                if (artifact is FunctionAppJsArtifact) {
                    val config = artifact.functionConfig
                    // The path is read only when an artifact arrives, not when execute runs, so
                    // the input must still hold a value at that later time.
                    val path = resolvedPath.requireValue()
                    // 根据当前路径判断是否需要调用onFunctionLogicJSLoaded
                    var functionalId = GZLFunctionalUtils.getFunctionalId(path)
                    // A path with no functional id, null or empty, never triggers
                    // onFunctionLogicJSLoaded, but the bus notifications below are still sent.
                    if (!functionalId.isNullOrEmpty()) {
                        if (functionalId == config.entryCode
                            || functionalId == config.appId
                        ) {
                            miniApp.requireValue().onFunctionLogicJSLoaded()
                        }
                    }
                    // 发送bus通知
                    if (!config.entryCode.isNullOrEmpty()) {
                        // Sent whether or not the path matched; when entryCode and appId are both
                        // non-empty, two separate results go out on the same channel, one per
                        // identifier.
                        var result =
                            GZLCheckResult<FunctionResultBean>(true, FunctionResultBean(config.entryCode))
                        ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java)
                            .functionalJSInject().send(result)
                    }
                    if (!config.appId.isNullOrEmpty()) {
                        var result =
                            GZLCheckResult<FunctionResultBean>(true, FunctionResultBean(config.appId))
                        ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java)
                            .functionalJSInject().send(result)
                    }
                }
            }
        }, null)
        // Completion does not wait for any artifact to load, so later tasks may start before the
        // listener ever fires.
        dispatchComplete(Unit)
    }
}
