/*
 * Tracks an experience session for a mini app launched with the isExperience flag and stops it
 * when that app closes. startExperience stores the app and fetches a collector from
 * GZLExperienceManager keyed by app id, version code and session id. It then starts the collector
 * and sets a rateOn flag in the page script. Both willCloseMiniApp and the MiniAppCloseEvent
 * observer stop the collector, but only the observer checks the closing app's id, and it then
 * unregisters itself.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import android.os.Bundle
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.experience.IGZLExperienceCollect
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv

/**
 * 小程序体验
 */
class GZLExperienceCheck : AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener,
    Observer<MiniAppCloseModel?> {

    /**
     * Both fields stay null until startExperience accepts an app, so the close handlers return
     * early for launches that are not experience launches.
     */
    var experienceCollect: IGZLExperienceCollect? = null
    var miniApp: MiniApp? = null

    fun startExperience(miniApp: MiniApp?) {
        if (miniApp == null) {
            return
        }
        val contextManager = miniApp.contextManager
        val mapContext = contextManager.extraBundle
        // A missing extra bundle counts as a launch that is not an experience.
        val experience = mapContext != null && mapContext.getBoolean("isExperience", false)
        if (!experience) {
            return
        }
        this.miniApp = miniApp
        experienceCollect = GZLExperienceManager.getOrCreate(
            miniApp.miniAppId,
            miniApp.versionCode,
            miniApp.sessionId
        )
        // The collector starts with the current activity when there is one, and otherwise with the
        // application context.
        experienceCollect?.startExperience(
            contextManager.currentActivity?:MicroContext.getApplication())

        //重新注入js方法
        GZLLog.logInfo(TAG, "reInject rateOn")
        miniApp.executeVoidScript("window.gzlConstant.rateOn = true", "rate", null)
        ThreadEnv.ui().execute(Runnable {
        })
    }

    override fun onChanged(t: MiniAppCloseModel?) {
        GZLLog.logInfo(TAG, "close miniApp " + t?.miniAppId)
        if (experienceCollect == null) {
            return
        }
        if (miniApp == null || miniApp?.contextManager?.currentActivity == null) {
            return
        }
        if (t?.miniAppId == null || t.miniAppId.isEmpty()) {
            return
        }
        // Close events for other mini apps are ignored, so only the stored app's close stops the
        // collector.
        if (t.miniAppId != miniApp?.miniAppId) {
            return
        }
        GZLLog.logInfo(TAG, "close miniApp stop experience")
        experienceCollect?.stopExperience(
            miniApp!!.contextManager.currentActivity,false
        )
        // Unregistering after the first matching close means this observer acts only once.
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().removeObserver(this)
    }

    override fun willOpenMiniApp(miniAppId: String?, extraBundle: Bundle?) {}
    override fun didOpenMiniAppSuccess(miniAppId: String?, extraBundle: Bundle?) {}
    override fun didOpenMiniAppFail(
        miniAppId: String?,
        extraBundle: Bundle?,
        resultCode: String?,
        errorMsg: String?
    ) {
    }

    override fun willShowMiniApp(miniAppId: String?, extraBundle: Bundle?) {
    }

    override fun willHiddenMiniApp(miniAppId: String?, extraBundle: Bundle?) {
    }

    /**
     * Unlike onChanged, this path does not compare miniAppId with the stored app before stopping.
     */
    override fun willCloseMiniApp(miniAppId: String?, extraBundle: Bundle?) {
        GZLLog.logInfo(TAG, "close miniApp $miniAppId")
        if (experienceCollect == null) {
            return
        }
        if (miniApp == null || miniApp?.contextManager?.currentActivity == null) {
            return
        }
        GZLLog.logInfo(TAG, "close miniApp stop experience")
        experienceCollect?.stopExperience(
            miniApp!!.contextManager.currentActivity,false
        )
    }

    companion object {
        private const val TAG = "GZLExperienceCheck"
    }
}
