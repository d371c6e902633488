/*
 * Runs the step of an IDE debug check chain that opens the mini app, and takes one of two paths
 * depending on whether the builder is in preview mode. In preview mode it registers an activity
 * lifecycle listener, starts the devtools pop view and launches the widget debug activity. The
 * listener forwards page, DOM, custom event, close, console and network events from the widget to
 * the IDE. Otherwise openMiniApp stores the mini app and a fresh V8 environment on the
 * IDEMessageService singleton. It may wait for an IDE_StartUp reply first, and then startRuntime
 * builds the JS runtime.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLIDEDebugEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppConsoleEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppNetworkEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugNativeDomChangeEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugSetPageEvent
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.calverex.smart.panelcaller.utils.MyActivityLifecycleCallbacks
import com.zenlanex.smart.gzlminiapp.ide.view.IDEDtoolsPopView
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.sytanix.R
import com.calverex.android.eventbus.ThingLiveBus

open class IdeaOpenMiniAppCheck : IDEBaseEntranceCheck() {
    override fun getClassName(): String {
        // The check's display name comes from a string resource, so it follows the device locale.
        return GZLMiniAppUtil.getAppContext().getString(R.string.gzl_ide_check_open)
    }

    override fun doCheck(builder: BaseEntranceCheck.CheckBuilder, callback: IGZLResultCallback<Any?>?): CheckAction {
        GZLLog.logInfo("IDE", "=== check open MiniApp")
        // Preview mode drives the widget debug activity instead of building a JS runtime here.
        val preview = builder.isPreview
        val miniApp = builder.miniApp
        if (preview) {
            // The remote subclass skips the IDE_StartUp handshake in both branches.
            if (this !is IDEOpenMiniAppRemoteCheck) {
                val type = JsonRPC2.IDEMethodType.IDE_StartUp
                val request = SocketRequest(type.method, null, type.desc)
                // The launch below does not wait for this reply. Only a failure is reported to the
                // callback, and that can happen after doCheck has already returned TO_NEXT.
                IDEMessageService.getInstance().sendRequest(request, object : IGZLResultCallback2<Any?> {
                    override fun onFail(response: Any?) {
                        callback?.callback(GZLCheckResult<Any?>(false, response?.toString(), null))
                        GZLLog.logError("IDE", "sendIdeStartUpEvent fail = $response", null)
                    }

                    override fun onSuccess(response: Any?) {
                    }
                })
            }
            ToastUtils.showToastText("Open the Widget applet")
            // Captured by the listener so that only the first resumed activity gets the
            // subscriptions below. Later resumes of any activity return early and do not subscribe
            // again.
            var mResumed = false
            // Declared before it is assigned so the close handler inside the object can unregister
            // this same listener.
            var lifecycleCallbacks: MyActivityLifecycleCallbacks? = null
            lifecycleCallbacks = object : MyActivityLifecycleCallbacks() {
                override fun onActivityResumed(activity: Activity) {
                    super.onActivityResumed(activity)
                    if (mResumed) {
                        return
                    }
                    mResumed = true

                    //获取当前正在开发的小组件对应的page
                    ThingLiveBus.of(IDEDebugSetPageEvent::class.java).onEvent().observe(
                        activity as LifecycleOwner
                    ) { setInspectedPage() }

                    //监听原生组件dom结构变化，发送给ide
                    ThingLiveBus.of(IDEDebugNativeDomChangeEvent::class.java).onEvent().observe(
                        activity as LifecycleOwner
                    ) {
                        GZLLog.logInfo(
                            "Widegt debug ",
                            "IDEDebugNativeDomChangeEvent"
                        )
                        JsonRPC2.sendDomChange(it.content)
                    }

                    //监听widget发出的自定义事件，发送给ide
                    ThingLiveBus.of(EventDefineOfGZLIDEDebugEvent::class.java)
                        .postEventToIde().observe(
                            activity as LifecycleOwner
                        ) {
                            GZLLog.logInfo(
                                "Widegt debug ",
                                "EventDefineOfGZLIDEDebugEvent.postEventToIde"
                            )
                            JsonRPC2.send2PostEvent(it)
                        }

                    //监听widget终止页面，发送给ide
                    ThingLiveBus.of(IDEDebugAppCloseEvent::class.java).onEvent()
                        .observe(
                            activity as LifecycleOwner
                        ) {
                            GZLLog.logInfo("Widegt debug ", "IDEDebugAppCloseEvent")
                            JsonRPC2.sendCloseConnect()
                            // Unregistering on close stops this listener from receiving further
                            // lifecycle callbacks.
                            GZLWrapper.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
                            //延时1秒执行
                            ThreadPoolManager.runOnMainThreadDelayed({
                                IDEDtoolsPopView.instance.destroy()
                            }, 1000)
                        }

                    //监听widget console.log() 打印日志
                    ThingLiveBus.of(IDEDebugAppConsoleEvent::class.java).onEvent().observe(
                        activity as LifecycleOwner
                    ) {
                        GZLLog.logInfo("Widegt debug console", it.consoleJS)
                        val content = it.consoleJS
                        // The raw console text is wrapped as {"console": content} to form the RPC
                        // params.
                        val params = JSONObject().apply {
                            put("console", content)
                        }

                        val request = SocketRequest(
                            JsonRPC2.IDEMethodType.IDE_Console.method,
                            params,
                            "Send console print messages to the IDE"
                        )
                        // Console and network messages are sent straight over MqttClientService
                        // with the ws token attached, not through IDEMessageService.sendRequest,
                        // so no reply is awaited.
                        request.token = MqttClientService.getWsToken()
                        val json = JSON.toJSONString(request)
                        GZLLog.logInfo("IDE Console ", "----- $content")

                        MqttClientService.getInstance().sendMessage(json)
                    }

                    //监听widget发送网络请求日志给ide
                    ThingLiveBus.of(IDEDebugAppNetworkEvent::class.java).onEvent().observe(
                        activity as LifecycleOwner
                    ) {
                        GZLLog.logInfo("Widegt debug ", "IDEDebugAppNetworkEvent")
                        // The event is serialized and then parsed back into a JSONObject so that
                        // its fields become the request params.
                        val content = JSON.toJSONString(it)
                        try {
                            val request = SocketRequest(
                                JsonRPC2.IDEMethodType.IDE_Network.method,
                                JSON.parseObject(content),
                                "Send Network data to IDE"
                            )
                            request.token = MqttClientService.getWsToken()
                            val json = JSON.toJSONString(request)
                            GZLLog.logInfo("IDE Network ", "----- $content")
                            MqttClientService.getInstance().sendMessage(json)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
            }
            // This must be registered before the activity starts so that its first
            // onActivityResumed is seen.
            GZLWrapper.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks)
            IDEDtoolsPopView.instance.start()

            // The implicit action is limited to this app's own package, and the app id and
            // JSON-encoded app info travel in the extras.
            val intent = Intent("com.zenlanex.smart.gzlminiapp.widget.debug.MiniWidgetActivity")
            intent.setPackage(GZLWrapper.getApplication().packageName)
            val bundle = Bundle()
            bundle.putString("miniAppId", builder.miniAppId)
            bundle.putString("miniAppInfo", JSON.toJSONString(builder.appInfo))

            intent.putExtras(bundle)
            // If the mini app, its context manager or its current activity is null, nothing is
            // launched, yet the check still returns TO_NEXT.
            miniApp?.contextManager?.currentActivity?.startActivity(intent)
        }else {
            // Only the non-preview path needs an existing MiniApp, and without one the chain stops
            // with FAIL.
            if (miniApp == null) {
                GZLLog.logError("IDE", "miniapp is null", null)
                callback?.callback(GZLCheckResult<Any?>(false, "miniapp is null"))
                return CheckAction.FAIL
            }

            openMiniApp(miniApp, builder, callback)
        }

        return CheckAction.TO_NEXT
    }

    /**
     * Only adds a debug log before the base reset.
     */
    override fun resetChain() {
        GZLLog.logDebug("IDE", "IdeaOpenMiniAppCheck.destroy")
        super.resetChain()
    }

    open fun openMiniApp(
        miniApp: MiniApp,
        builder: BaseEntranceCheck.CheckBuilder,
        callback: IGZLResultCallback<Any?>?
    ) {
        // The environment is published on the message service before any handshake, so IDE
        // messages can reach it while the startup reply is pending.
        val environment = GZLIDEV8Environment()
        IDEMessageService.getInstance().miniApp = miniApp
        IDEMessageService.getInstance().v8Environment = environment
        // When a restart is required, the startup handshake is skipped and the runtime starts at
        // once.
        if (!IDEBaseEntranceCheck.shouldRestart(builder)) {
            val runtime: IGZLResultCallback2<Any?>
            if (this !is IDEOpenMiniAppRemoteCheck) {
                runtime = object : IGZLResultCallback2<Any?> {
                    override fun onSuccess(response: Any?) {
                        startRuntime(miniApp, builder, environment, callback)
                    }

                    override fun onFail(response: Any?) {
                        callback?.callback(GZLCheckResult<Any?>(false, response?.toString(), null))
                        GZLLog.logError("IDE", "sendIdeStartUpEvent fail = $response", null)
                    }
                }

                val type = JsonRPC2.IDEMethodType.IDE_StartUp
                val request = SocketRequest(type.method, null, type.desc)
                IDEMessageService.getInstance().sendRequest(request, runtime)
            } else {
                startRuntime(miniApp, builder, environment, callback)
            }
        } else {
            startRuntime(miniApp, builder, environment, callback)
        }
    }

    open fun setInspectedPage() {
        GZLLog.logInfo("Widegt debug ", "IDEDebugSetPageEvent sendSetInspectedPage")
        // The inspected-page id passed to the IDE is a fixed value.
        JsonRPC2.sendSetInspectedPage("100")
    }

    open fun startRuntime(
        miniApp: MiniApp?,
        builder: BaseEntranceCheck.CheckBuilder,
        environment: GZLIDEV8Environment,
        callback: IGZLResultCallback<Any?>?
    ) {
        // A null mini app means no runtime is created and the callback is never called.
        miniApp?.let {
            // The dispatcher relays the runtime creation result for this builder to the check
            // callback.
            val resultCallbackDispatcher = ResultCallbackDispatcher(1, builder, callback)
            it.jsEnv = environment
            it.createJSRuntime(miniApp, resultCallbackDispatcher)
        }
    }

}
