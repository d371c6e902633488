/*
 * Obtains the mini app package from the IDE as one entrance check. On a restart doCheck builds a
 * debug MiniAppInfo at once, registers the app with GZLMiniAppManager and returns TO_NEXT.
 * Otherwise it sends an IDE_GetMiniAppPackage request through IDEMessageService and returns
 * WAITING. The response callback stores the url, functionalUrl and route fields on this object,
 * then either opens a panel or calls launchMiniApp. launchMiniApp registers the app under the id
 * taken from its extras, then either finishes at once for previews or queues the package work.
 * checkBuilder and callback are kept as fields so those later calls can reach them.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import androidx.camera.core.processing.g_2
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppIDEInfoBean
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.sytanix.R

/**
 * 检查小程序是否可以打开
 */
class IdeaMiniAppPackageCheck : IDEBaseEntranceCheck() {
    /**
     * These three are written by IdeaMiniAppPackageCheckCallback from the IDE response and read by
     * buildMiniAppInfo and launchMiniApp; they stay null until a response has been handled.
     */
    var codeDownloadUrl: String? = null
    var functionalUrl: String? = null
    var route: String? = null
    /**
     * Set at the start of doCheck and cleared by resetChain, so buildMiniAppInfo and launchMiniApp
     * work on the builder from the latest doCheck.
     */
    var checkBuilder: BaseEntranceCheck.CheckBuilder? = null
    var callback: IGZLResultCallback<Any?>? = null

    override fun getClassName(): String {
        GZLLog.logInfo("IDE", "===getCheckInfo=== check miniapp Package")
        return GZLMiniAppUtil.getAppContext()
            .getString(R.string.gzl_ide_check_package)
    }

    override fun doCheck(
        builder: BaseEntranceCheck.CheckBuilder,
        callback: IGZLResultCallback<Any?>?
    ): CheckAction {
        this.checkBuilder = builder
        this.callback = callback
        val miniAppId = builder.miniApp?.miniAppId
        val contextManager = builder.miniApp?.contextManager
        val extras = contextManager?.extras
        GZLLog.logInfo(
            "IDE",
            "=== check miniapp Package"
        )

        // The restart path sends no request, so buildMiniAppInfo embeds whatever codeDownloadUrl
        // an earlier response left on this instance, or null if there was none.
        if (IDEBaseEntranceCheck.shouldRestart(builder)) {
            //fill direct buildMiniAppInfo
            builder.appInfo = buildMiniAppInfo()
            //push into memory
            GZLMiniAppManager.getInstance().addMiniApp(
                builder.miniApp,
                builder.miniApp?.miniAppId,
                builder.miniApp?.panelId
            )

            // This path finishes synchronously and returns TO_NEXT; the request path below returns
            // WAITING and continues in the response callback.
            return CheckAction.TO_NEXT
        }

        // ask the IDE for the miniapp package
        val socketRequest = SocketRequest(
            JsonRPC2.IDEMethodType.IDE_GetMiniAppPackage.method,
            null,
            JsonRPC2.IDEMethodType.IDE_GetMiniAppPackage.desc
        )
        // The callback receives this check, so it can store the response fields and call
        // launchMiniApp, plus the builder, its extras and the mini app id as they stand now.
        val responseCallback = IdeaMiniAppPackageCheckCallback(
            this, callback, builder, extras, miniAppId
        )
        IDEMessageService.getInstance().sendRequest(socketRequest, responseCallback)
        return CheckAction.WAITING
    }

    override fun resetChain() {
        GZLLog.logDebug("IDE", "IdeaMiniAppPackageCheck.destroy")
        checkBuilder = null
        super.resetChain()
    }

    /**
     * build debug appInfo
     */
    fun buildMiniAppInfo(): MiniAppInfo {
        // versionCode is fixed at "1.0.0" and versionType at 100. Preview builds also attach a
        // MiniWidgetInfo whose randomNumber is the current epoch time in milliseconds as text and
        // which carries the same codeDownloadUrl as the app info.
        val miniAppInfo = MiniAppInfo()
        miniAppInfo.miniProgramId = checkBuilder?.miniApp?.miniAppId
        miniAppInfo.versionCode = "1.0.0"

        if (checkBuilder?.isPreview == true) {
            miniAppInfo.miniProgramName = "widget_debug"
            val miniWidgetInfo = MiniWidgetInfo()
            miniWidgetInfo.randomNumber = System.currentTimeMillis().toString()
            // 使用miniWidgetInfo的codeDownloadUrl用来当app Info
            miniWidgetInfo.codeDownloadUrl = codeDownloadUrl
            miniAppInfo.widgetInfoVO = miniWidgetInfo
        } else {
            // 使用miniAppInfo的codeDownloadUrl用来当app Info
            miniAppInfo.miniProgramName = "online_test_app"
        }

        miniAppInfo.codeDownloadUrl = codeDownloadUrl
        miniAppInfo.versionType = 100

        miniAppInfo.miniAppIDEInfoBean = MiniAppIDEInfoBean()
        return miniAppInfo
    }

    /**
     * push miniapp into memory.
     */
    fun launchMiniApp() {
        // The id is read from extras only after parseMiniAppParams has been given those extras and
        // the route. It then replaces miniApp.miniAppId, so the debug flag and the registration
        // below use that id.
        val contextManager = checkBuilder?.miniApp?.contextManager
        GZLMiniAppUtil.parseMiniAppParams(
            contextManager?.extras,
            route
        )
        val miniAppId = checkBuilder?.miniApp?.contextManager?.extras?.getString(
            "miniAppId"
        )
        checkBuilder?.miniApp?.miniAppId = miniAppId
        //设置调试参数
        GZLDebugUtil.setDebugEnabled(miniAppId ?: "", true)

        //push into memory
        GZLMiniAppManager.getInstance().addMiniApp(
            checkBuilder?.miniApp,
            checkBuilder?.miniApp?.miniAppId,
            checkBuilder?.miniApp?.panelId
        )

        //process miniapp pkg.
        val miniAppPackage = GZLMiniAppPackage()
        // buildMiniAppInfo runs after miniAppId was replaced, so miniProgramId carries the id read
        // from extras; the same object is published to IDEMessageService.
        val miniAppInfo = buildMiniAppInfo()
        //ide update miniapp info into message service.
        IDEMessageService.getInstance().miniAppInfo = miniAppInfo
        // preview don't download code
        if (checkBuilder?.isPreview == true) {
            // Previews skip the package step: the built info becomes builder.appInfo and
            // continueOrFail is called straight away.
            checkBuilder?.appInfo = miniAppInfo
            continueOrFail(checkBuilder!!, callback)
            return
        }

        // Other launches queue a task through ThreadPoolManager.executeIo, passing it the package
        // object, this check and the built info.
        ThreadPoolManager.executeIo(
            g_2(
                miniAppPackage,
                23, this,
                miniAppInfo
            )
        )
    }
}
