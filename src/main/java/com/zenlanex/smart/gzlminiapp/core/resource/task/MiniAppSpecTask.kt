/*
 * Resolves which mini app a launch refers to and completes with a MiniAppSpec. With a non-empty
 * entryCode, it looks up an EntryCodeArtifact through the resource manager and fills in the
 * MiniApp's id, session id and extra bundle from it. Otherwise it builds the spec directly from
 * the launch's miniAppId. onComplete registers the app with GZLMiniAppManager, and onFinished ends
 * the manager's preparing state for the launch.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.manage.EntryCodeArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceManager
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceManagerInternal
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResolveEntryCodeKey
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourcePolicy
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager

class MiniAppSpecTask(container: TaskContainer) : Task<MiniAppSpec>(container) {

    val launchParams: Input<MiniAppLaunchParams> by InputDelegate()
    val miniApp: Input<MiniApp> by InputDelegate()
    val miniAppSpec by createOutputDelegate()

    /**
     * Logs the TOUCH_OPEN step and tells lifecycle listeners that the app is about to open,
     * passing the original params. It then registers the app under its current id, which the entry
     * code branch has already replaced.
     */
    public override fun onComplete(result: MiniAppSpec) {
        val params: MiniAppLaunchParams = launchParams.requireValue()
        val app: MiniApp = miniApp.requireValue()

        StartStepTrack.logStep(StartStepTrack.SuccessStep.TOUCH_OPEN)
        MiniAppLifeCycleListenerManager.getInstance()
            .willOpenMiniApp(app.miniAppId, params.originalParams)
        GZLMiniAppManager.getInstance().addMiniApp(app, app.miniAppId, params.extraId)
    }

    override fun onFinished() {
        val params = launchParams.requireValue()
        // The preparing state is keyed by the launch params' id, extra id and entry code, not by
        // the resolved spec.
        GZLMiniAppManager.getInstance().finishPreparing(params.miniAppId, params.extraId, params.entryCode)
    }

    override fun execute() {
        val miniApp: MiniApp = miniApp.requireValue()
        val launchParams: MiniAppLaunchParams = launchParams.requireValue()

        // An empty entryCode counts as absent, so "" falls through to the miniAppId branch.
        if (launchParams.entryCode != null && launchParams.entryCode!!.isNotEmpty()) { // 情况1：通过entryCode查询
            val resourceManager: MiniAppResourceManagerInternal = MiniAppResourceManager.instance
            val key: ResolveEntryCodeKey = ResolveEntryCodeKey(launchParams.entryCode)
            val callback: ResourceJob.Callback<Any?> = object : ResourceJob.Callback<Any?> {
                override fun onSuccess(result: Any?) {
                    // A job result of any type other than EntryCodeArtifact throws
                    // ClassCastException here.
                    val artifact = result as EntryCodeArtifact
                    val launchParams: MiniAppLaunchParams = this@MiniAppSpecTask.launchParams.requireValue()

                    val currentMiniAppId = artifact.miniAppId
                    val currentEntryCode = artifact.entryCode
                    GZLDebugUtil.setBoolOverride(currentMiniAppId, false)

                    val version: String? = artifact.version
                    val label: String? = artifact.label
                    // An explicit pagePath from the launch wins, and the artifact's path is used
                    // only when pagePath is null.
                    var path: String? = launchParams.pagePath
                    val preLaunchTime: Long = launchParams.preLaunchTime
                    if (path == null) {
                        path = artifact.path
                    }

                    var preToken: String? = launchParams.experienceCode
                    // Without an experience code, preToken becomes "experience" when the debug
                    // lookup returns true for either the mini app id or the entry code. A null
                    // lookup counts as false.
                    if (preToken == null) {
                        val migration = (GZLDebugUtil.findPreChangeGoPre(currentMiniAppId) == true) ||
                                (GZLDebugUtil.findPreChangeGoPre(currentEntryCode) == true)
                        if (migration) {
                            preToken = "experience"
                        }
                    }

                    val newLaunchParams: MiniAppSpec = MiniAppSpec(
                        currentMiniAppId,
                        version,
                        currentEntryCode,
                        label,
                        path,
                        preToken
                    )
                    GZLMiniAppTrackUtils.traceEventWithParams("init_operation", miniApp, null)
                    if (launchParams.entryCode != null && launchParams.entryCode!!.isNotEmpty()) {
                        // The same launch time is stored under both the entry code and the
                        // resolved id, so the duration can be found by either key.
                        GZLMiniAppTrackUtils.durations[currentEntryCode] = preLaunchTime
                    }
                    GZLMiniAppTrackUtils.durations[currentMiniAppId] = preLaunchTime
                    GZLMiniAppTrackUtils.restoreAppState(miniApp, currentEntryCode)
                    // The MiniApp is switched to the id from the artifact before completion, so
                    // onComplete registers it under that id.
                    miniApp.miniAppId = currentMiniAppId
                    val contextManager = miniApp.contextManager
                    miniApp.sessionId = label
                    contextManager.getExtraBundle()?.putString("path", path)
                    contextManager.getExtraBundle()?.putString("miniAppId", currentMiniAppId)
                    if (preToken != null) {
                        // The pre token key is not written when preToken is null.
                        contextManager.getExtraBundle()?.putString("miniapp_pre_token", preToken)
                    }
                    dispatchComplete(newLaunchParams)
                }

                override fun onError(error: Throwable) {
                    // Errors and cancellation from the resource job are passed to the task
                    // unchanged.
                    dispatchError(error)
                }

                override fun onCanceled() {
                    dispatchCanceled()
                }
            }
            // The lookup uses the CACHE_FIRST_AND_REQUEST policy. The callback can run after
            // execute returns, so the task stays pending until then.
            resourceManager.startJob(key, callback, ResourcePolicy.CACHE_FIRST_AND_REQUEST)
        } else { // 情况2：有miniAppId 参数
            // A null miniAppId is treated as empty. For example, a launch with no entryCode and a
            // null miniAppId gives "", which ends in error 10009.
            val id: String = launchParams.miniAppId ?: ""
            if (id.isNotEmpty()) {
                GZLDebugUtil.setBoolOverride(id, false)
                // In this branch the entry code stays null, useMiniAppVersion gives the version
                // and channelId fills the type slot.
                val newLaunchParams: MiniAppSpec = MiniAppSpec(
                    id,
                    launchParams.useMiniAppVersion,
                    null,
                    launchParams.channelId,
                    launchParams.pagePath,
                    launchParams.experienceCode
                )
                dispatchComplete(newLaunchParams)
            } else {
                dispatchError(ResourceTaskException(MiniAppErrorDescription(10009, null),
                    "Neither entryCode nor miniAppId is provided, cannot proceed"))
            }
        }
    }
}
