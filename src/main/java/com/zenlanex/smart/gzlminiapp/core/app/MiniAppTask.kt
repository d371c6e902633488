/*
 * Runnable whose taskType chooses what run does with two untyped slots, first and second. Type 0
 * launches a mini app or loads its service scripts, type 1 delivers a check result, type 2 tells
 * destroy listeners, type 3 removes an AI agent bar observer, type 4 updates a LiveData, and any
 * other value adds the observer with observeForever. Each constructor fills the slots with the
 * types its branch casts to, so a taskType paired with the wrong slot contents fails with a
 * ClassCastException when run.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkPreloadManager
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate

class MiniAppTask : Runnable {
    /**
     * Type 1 and 2 tasks can only be built with the general constructor, because the others fix
     * the type or hold different slot types.
     */
    @JvmField
    val taskType: Int
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?

    constructor(taskType: Int, first: Any?, second: Any?) {
        this.taskType = taskType
        this.first = first
        this.second = second
    }

   /**
    * Here taskType must be 3 to remove the observer or any value outside 0 to 4 (such as 5) to add
    * it; 0, 1, 2 or 4 would cast the slots to the wrong types.
    */
   constructor(viewState: MiniAppUiStateManager, observer: Observer<*>?, taskType: Int) {
        this.taskType = taskType
        this.first = observer
        this.second = viewState
    }

    constructor(liveData: MutableLiveData<Any?>, updateFun: Function1<Any?, Any?>) {
        this.taskType = 4
        this.first = updateFun
        this.second = liveData
    }

    /**
     * Fixes the type at 0 and stores the callback in first and the mini app in second.
     */
    constructor(param1: GZLMiniAppPackage, param2: MiniApp, param3: IGZLResultCallback<Any?>) {
        this.taskType = 0
        this.first = param3
        this.second = param2
    }

    override fun run() {
        when (taskType) {
            0 -> {
                val miniApp = second as MiniApp
                val callback = first as IGZLResultCallback<Any?>?
                if (miniApp.retryCount == 0) {
                    miniApp.setWindowEnv(!GZLPadUtil.isPadLayout())
                    val stringExtra = miniApp.contextManager
                        .extraBundle?.getString("path")
                    val openMiniAppActivity: Boolean = NavigatorDelegate.openMiniAppActivity(miniApp.miniAppId.orEmpty(), miniApp.panelId.orEmpty(), stringExtra)
                    if (openMiniAppActivity) {
                        StartStepTrack.logStep(StartStepTrack.SuccessStep.MINIAPP_APP_SERVICE_JS_LOAD_SUCCESS)
                        GZLMiniAppTrackUtils.startTimes.put(
                            miniApp.miniAppId,
                            System.currentTimeMillis()
                        )
                        return
                    }
                }
                // Takes the JSON path only when the debug override is on and either there is no
                // IDE info or ideVersion is 1; ideVersion 2 goes to the normal script load.
                if (GZLDebugUtil.getBoolOverride(miniApp.miniAppId) &&
                    (null == miniApp.miniAppInfo?.miniAppIDEInfoBean
                            || 1 == miniApp.miniAppInfo?.miniAppIDEInfoBean?.ideVersion))
                {
                    // The app service JSON's outcome goes to callback as a check result.
                    miniApp.executeAppServiceJson(object : IGZLResultCallback2<String> {
                        override fun onSuccess(result: String?) {
                            callback?.callback(GZLCheckResult<Any?>(true))
                        }

                        override fun onFail(result: String?) {
                            callback?.callback(GZLCheckResult<Any?>(false, result))
                        }
                    })
                } else {
                    GZLMiniAppTrackUtils.onAppHide(miniApp.miniAppId)
                    GZLLog.logInfo("launch step", "start load biz js")
                    // Loads the service scripts except the ones the framework preload manager
                    // excludes for this app, and the callback gets the outcome.
                    GZLMiniAppPackage.loadAppServiceScripts(miniApp, GZLFrameworkPreloadManager.getInstance().excludeScripts(miniApp), "", callback)
                }
            }
            1 -> {
                val callback = first as IGZLResultCallback<Any?>?
                val checkResult = second as GZLCheckResult<*>?
                callback!!.callback(checkResult)
            }
            2 -> {
                val listenerList = first as List<MiniAppFactory.MiniAppInstanceListener>
                val miniApp = second as MiniApp
                val it = listenerList.iterator()
                while (it.hasNext()) {
                    val mCallback: MiniAppFactory.MiniAppInstanceListener = it.next()
                    mCallback.onMiniAppDestroyed(miniApp)
                }
            }
            3 -> {
                val viewState = second as MiniAppUiStateManager
                val observer = first as Observer<Any?>
                viewState.getAiAgentBarLiveData().removeObserver(observer)
            }
            4 -> {
                val liveData = second as MutableLiveData<Any?>
                val updateFun = first as Function1<Any?, Any?>
                // Reads the current value, transforms it and writes it back with setValue, which
                // LiveData only allows on the main thread.
                liveData.value = updateFun.invoke(liveData.value)
            }
            else -> {
                val param = second as MiniAppUiStateManager
                val callback = first as Observer<Any?>
                // The observer stays registered until a type 3 task removes the same instance.
                param.getAiAgentBarLiveData().observeForever(callback)
            }
        }
    }
}
