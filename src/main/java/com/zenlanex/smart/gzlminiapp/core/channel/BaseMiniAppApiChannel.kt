/*
 * Defines the shared base for a mini app's API channel, which runs host lifecycle callbacks and
 * events against an API manager that subclasses supply. Each lifecycle method reads the API
 * invoker from getApiInvoker(). If the caller is already on the invoker's apiThread, the work runs
 * at once; otherwise it is posted to apiHandler. In both paths the work is skipped once the
 * invoker reports destroyed, and any Throwable is swallowed. Incoming events go through
 * handleApiEvent, which logs them, records them for the mini app's session and then hands them to
 * the subclass's dispatchEvent.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import android.content.Intent
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.experience.UniversalMethodType
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.ApiManager
import com.calverex.android.universal.apimanager2.ApiInvoker
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.android.universal.base.ThingPluginResult

/**
 * Api 执行通道
 *
 * 例如：
 * 1、业务调用的api
 * 2、生命周期（如：activity）
 * 3、事件
 */
abstract class BaseMiniAppApiChannel(
    val miniApp: MiniApp,
    val miniappContext: MiniAppContext
) : IApiChannel<ApiParamSpec?, ApiResultSpec>, Loggable {
    var registered = false

    /**
     * 事件通道名称
     */
    val eventChannelName: String by lazy {
        // Computed once, on first access, from miniappContext; later reads return the same name.
        TUNIEventBus.channelName(miniappContext)
    }

    /**
     * Runs the destroy on the invoker's thread. The manager is destroyed before the invoker, and
     * both calls share one try block, so if the manager throws, the invoker is not destroyed
     * either.
     */
    final override fun destroy(context: TUNIContext) {
        getApiInvoker().apply {
            // Comparing with apiThread avoids posting work to the thread that is already running,
            // so a caller on that thread sees the destroy finish before this method returns.
            if (Thread.currentThread() == apiThread) {
                if (!destroyed) {
                    try {
                        getApiManager().destroy(context)
                        getApiInvoker().destroy()
                    } catch (e: Throwable) {
                    }
                }
            } else {
                // The destroyed check sits inside the posted block because it must reflect the
                // state when the task runs, not when it was posted; another queued task may have
                // destroyed the invoker in between.
                apiHandler.post {
                    if (!destroyed) {
                        try {
                            getApiManager().destroy(context)
                            getApiInvoker().destroy()
                        } catch (e: Throwable) {
                        }
                    }
                }
            }
        }
    }

    /**
     * activity结果回调
     */
    final override fun onActivityResult(
        context: TUNIContext,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        // Uses the same thread-and-destroyed pattern as destroy. The activity result is forwarded
        // unchanged, and a null intent is passed through as null.
        getApiInvoker().apply {
            if (Thread.currentThread() == apiThread) {
                if (!destroyed) {
                    try {
                        getApiManager().onActivityResult(context, requestCode, resultCode, intent)
                    } catch (e: Throwable) {
                    }
                }
            } else {
                apiHandler.post {
                    if (!destroyed) {
                        try {
                            getApiManager().onActivityResult(context, requestCode, resultCode, intent)
                        } catch (e: Throwable) {
                        }
                    }
                }
            }
        }
    }

    /**
     * 容器销毁
     */
    final override fun onContainerDestroy(context: TUNIContext) {
        // Only forwards the container-destroy event to the manager. Unlike destroy, it does not
        // destroy the manager or the invoker.
        getApiInvoker().apply {
            if (Thread.currentThread() == apiThread) {
                if (!destroyed) {
                    try {
                        getApiManager().onContainerDestroy(context)
                    } catch (e: Throwable) {
                    }
                }
            } else {
                apiHandler.post {
                    if (!destroyed) {
                        try {
                            getApiManager().onContainerDestroy(context)
                        } catch (e: Throwable) {
                        }
                    }
                }
            }
        }
    }

    /**
     * 容器暂停
     */
    final override fun onContainerPause(context: TUNIContext) {
        // Uses the same dispatch pattern as the other lifecycle callbacks. A failure in the
        // manager is dropped silently.
        getApiInvoker().apply {
            if (Thread.currentThread() == apiThread) {
                if (!destroyed) {
                    try {
                        getApiManager().onContainerPause(context)
                    } catch (e: Throwable) {
                    }
                }
            } else {
                apiHandler.post {
                    if (!destroyed) {
                        try {
                            getApiManager().onContainerPause(context)
                        } catch (e: Throwable) {
                        }
                    }
                }
            }
        }
    }

    /**
     * 容器恢复
     */
    final override fun onContainerResume(context: TUNIContext) {
        getApiInvoker().apply {
            if (Thread.currentThread() == apiThread) {
                if (!destroyed) {
                    try {
                        getApiManager().onContainerResume(context)
                    } catch (e: Throwable) {
                    }
                }
            } else {
                apiHandler.post {
                    if (!destroyed) {
                        try {
                            getApiManager().onContainerResume(context)
                        } catch (e: Throwable) {
                        }
                    }
                }
            }
        }
    }

    /**
     * 权限申请结果
     */
    final override fun onRequestPermissionsResult(
        context: TUNIContext,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The permissions and grantResults arrays are captured by reference in the posted lambda,
        // so they are read when the task runs.
        getApiInvoker().apply {
            if (Thread.currentThread() == apiThread) {
                if (!destroyed) {
                    try {
                        getApiManager().onRequestPermissionsResult(context, requestCode, permissions, grantResults)
                    } catch (e: Throwable) {
                    }
                }
            } else {
                apiHandler.post {
                    if (!destroyed) {
                        try {
                            getApiManager().onRequestPermissionsResult(context, requestCode, permissions, grantResults)
                        } catch (e: Throwable) {
                        }
                    }
                }
            }
        }
    }

    /**
     * 注册事件通道
     */
    final override fun registerEventChannel() {
        // The work is handed to the main thread, so callers may invoke this from any thread. The
        // second constructor argument is 1 here and 0 in unregisterEventChannel, and that argument
        // is the only difference between the two calls.
        ThreadPoolManager.runOnMainThread(LiveBusObserverToggle(this, 1))
    }

    /**
     * 注销事件通道
     */
    final override fun unregisterEventChannel() {
        ThreadPoolManager.runOnMainThread(LiveBusObserverToggle(this, 0))
    }

    /**
     * Every lifecycle method above sends its work to the object returned here, after checking the
     * state of the invoker.
     */
    abstract fun getApiManager(): ApiManager<Any, ThingPluginResult<Any>, Any>
    /**
     * Supplies apiThread, apiHandler and destroyed, which decide where and whether each lifecycle
     * call runs.
     */
    abstract fun getApiInvoker(): ApiInvoker<ApiResultSpec>

    /**
     * Called by handleApiEvent with the channel name it was given, after the event has been logged
     * and recorded.
     */
    abstract fun dispatchEvent(eventName: String, event: TUNIEvent<*>)

    companion object {
        // JvmStatic lets Java callers invoke this as a plain static method on
        // BaseMiniAppApiChannel.
        @JvmStatic
        fun handleApiEvent(channel: BaseMiniAppApiChannel, event: TUNIEvent<*>, channelName: String) {
            val miniApp = channel.miniApp

            // The debug-level check comes first, so the event is only serialized to JSON when
            // debug logging is enabled.
            if (channel.isEnabled(LogType.D)) {
                channel.logD("Handle api event -> " + JSON.toJSONString(event))
            }

            // 记录当前小程序的事件调用
            GZLExperienceManager.getOrCreate(miniApp.miniAppId, miniApp.versionCode, miniApp.sessionId)
                .collectUniversal(UniversalMethodType.EVENT, event.eventName)
            // 分发事件
            channel.dispatchEvent(channelName, event)
        }
    }
}
