/*
 * Bundles many small deferred jobs into one Runnable, so a single class can be posted to handlers,
 * timers and thread pools. The constructor's type code picks the branch in run(), and the receiver
 * is cast to whatever that branch needs, so the caller must pair the two correctly. Most branches
 * just forward to one call, while a few hold real logic: a countdown timeout, a permission-kit
 * query, widget URL building from code configs and a cached home-card load. Branch 22 posts branch
 * 13 to the thread pool to fetch configs again in the background.
 */
package app.task

import android.text.TextUtils
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.util.concurrent.ListenableFuture
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.EventDefineOfGZLPreFetchEvent
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigResult
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionKitBean
import com.zenlanex.smart.gzlminiapp.core.cache.CachedMiniApp
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.CloudPermissionConfigListener
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.core.view.GZLInnerFragment
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleView
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEJSBridgeJavaApiImpl
import com.zenlanex.smart.gzlminiapp.ide.view.MultiTaskRunnable
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.MockReactApplicationContext
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.webview.web.GZLJsBridgeWeb
import com.zenlanex.smart.gzlminiapp.widget.dpc.DPSAtopRequest
import com.zenlanex.smart.gzlminiapp.widget.dpc.GZLWidgetDPCProvider
import com.zenlanex.smart.gzlminiapp.widget.dpc.HomeDPCData
import com.zenlanex.smart.gzlminiapp.widget.dpc.MiniAppDPCProvider
import com.zenlanex.smart.gzlminiapp.widget.util.GZLMiniWidgetRemoveManager
import com.tencent.ai.tvs.web.TVSWebController
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.apimanager2.ModuleInfoRepo
import com.calverex.sdk.ble.core.blemesh.BleMeshController
import com.calverex.sdk.ble.core.manager.NormalBleConnectManager
import com.calverex.sdk.bluetooth.BluetoothTask
import com.calverex.sdk.home.cache.CacheManager
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.scan.ThingActivatorScanDeviceManager
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.plugin.tunihomedatamanager.throttle.ThrottleValve
import unnamed.ScanDeviceManager
import unnamed.TimeoutTimer

/**
 * A receiver whose type differs from what the chosen branch casts to makes run() throw a cast
 * exception; any type outside 0 to 28 is treated as a BluetoothTask.
 */
class TaskRunnable(private val receiver: Any?, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> CacheManager.TaskRunner.runDeferred(receiver as CacheManager.Task)
            1 -> (receiver as ThrottleValve).executePending()
            2 -> {
                val task = receiver as TimeoutTimer
                // The value is read before the decrement, so the timeout fires on the run that
                // reads zero or less. Starting from 3, the runs reading 3, 2 and 1 return early,
                // and the fourth run fires and leaves delaySeconds at -1.
                val long = task.delaySeconds
                task.delaySeconds--
                if (long > 0) return
                logi("activeStep --- stopCountdown", "actp")
                // The pending future is cancelled and the executor shut down before the callback
                // runs, so no later tick can reach this branch again after the timeout.
                task.future?.cancel(true)
                task.executor.shutdown()
                logi("activeStep --- timeout", "actp")
                task.callback.invoke()
            }
            3 -> {
                val mgr = receiver as ScanDeviceManager
                logd(" -----  stopScan by countDownHandler !", "ScanDeviceManager")
                (mgr.scanKey as ThingActivatorScanKey).scanCallback.scanFinish()
                ThingActivatorScanDeviceManager.stopScan((mgr.scanKey as ThingActivatorScanKey))
            }
            4 -> (receiver as CameraStateRegistry.OnOpenAvailableListener).onOpenAvailable()
            5 -> (receiver as CameraStateRegistry.OnConfigureAvailableListener).onConfigureAvailable()
            6 -> (receiver as ListenableFuture<*>).cancel(true)
            7 -> (receiver as CallbackToFutureAdapter.Completer<Any?>).set(null)
            8 -> {
                val processor = receiver as DualSurfaceProcessor
                processor.`f` = true
                processor.c()
            }
            9 -> {
                val edges = (receiver as DualSurfaceProcessorNode).d?.values
                edges?.forEach { (it as SurfaceEdge).c() }
            }
            10 -> {
                val process = receiver as ProcessLifecycleOwner
                val registry = process.`f`
                // Setting c in the first check lets the second check pass in the same run when a
                // is also 0, so within that run ON_PAUSE is dispatched before ON_STOP.
                if (process.`b` == 0) {
                    process.`c` = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (process.`a` == 0 && process.`c`) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    process.`d` = true
                }
            }
            11 -> {
                // The library's own call runs the same critical section on its executor.
                (receiver as WorkInitializer).ensureContextsScheduled()
            }
            12 -> {
                (receiver as CachedMiniApp).expireTask.run()
            }
            // The array is spread into the vararg call; branch 22 posts this with its copied entry
            // codes.
            13 -> GZLCodeConfig.requestConfigs(*(receiver as Array<String>))
            14 -> {
                val init = receiver as PermissionConfigLoader
                @Suppress("UNCHECKED_CAST")
                val group = (GZLMiniAppVersion.loadGroupVersions() as Map<String, String>?) ?: emptyMap()
                val list = mutableListOf<PermissionKitBean>()
                if (!group.isEmpty()) {
                    // Each group entry becomes one bean with the key as kit name and the value as
                    // version, so kitA mapped to 1.2 gives one bean with kitName kitA and
                    // kitVersion 1.2.
                    for (entry in group.entries) {
                        val bean = PermissionKitBean()
                        bean.kitVersion = entry.value
                        bean.kitName = entry.key
                        list.add(bean)
                    }
                }
                val request = hashMapOf<String, Any>(
                    "kitVersionList" to list,
                    "queryType" to 2
                )
                val param = hashMapOf<String, Any>(
                    "paramJson" to request
                )
                // The request body is nested under paramJson, and the response is parsed as a
                // JSONObject and handed to a listener built around the loader.
                GZLWrapper.asyncRequest(
                    "thing.m.miniprogram.kit.list.query",
                    "1.0", param, JSONObject::class.java as Class<Any?>,
                    CloudPermissionConfigListener(init)
                )
            }
            15 -> (receiver as GZLInnerFragment).setEnabledForDiffLayer(true)
            16 -> {
                val observer = receiver as Observer<Any?>
                // Branch 17 must be given this same observer instance to detach it, because
                // removal matches the observer that was added.
                ThingLiveBus.of(EventDefineOfGZLPreFetchEvent::class.java).preFetchUpdate().observeForever(observer)
            }
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val observer = receiver as Observer<Any?>
                ThingLiveBus.of(EventDefineOfGZLPreFetchEvent::class.java).preFetchUpdate().removeObserver(observer)
            }
            18 -> (receiver as GZLCapsuleView).expandButtonTouchArea()
            19 -> GZLIDEJSBridgeJavaApiImpl.showExitDialog(receiver as GZLIDEJSBridgeJavaApiImpl)
            20 -> (receiver as MockReactApplicationContext<*, *>).onHostDestroy()
            21 -> GZLJsBridgeWeb.invokeOnViewLoaded(receiver as GZLJsBridgeWeb)
            22 -> {
                val provider = receiver as GZLWidgetDPCProvider

                // Missing config or entry codes give an empty array, which skips the config lookup
                // and yields a successful result with no data, so no URLs are built.
                val code = provider.config?.entryCodes?.toTypedArray() ?: arrayOf()

                val copy = code.copyOf()

                // 命中本地配置时直接使用, 并在线程池中重新获取配置
                val result: GZLCheckResult<CodeConfigResult>
                if (copy.isNotEmpty()) {
                    val configMap = HashMap<String, CodeConfigInfo>()
                    for (item in copy) {
                        if (!TextUtils.isEmpty(item)) {
                            val info = GZLCodeConfig.getConfigInfo(item)
                            if (info != null) {
                                configMap[item] = info
                            }
                        }
                    }
                    // A single local hit is enough to use only the local entries; codes without a
                    // local config are absent from the map and are skipped below in this run. The
                    // request is made on the current thread, and its result used, only when no
                    // code has a local config.
                    if (configMap.isNotEmpty()) {
                        ThreadPoolManager.executeTask(TaskRunnable(copy, 13))
                        val configResult = CodeConfigResult()
                        configResult.configMap = configMap
                        result = GZLCheckResult(true, configResult)
                    } else {
                        result = GZLCodeConfig.requestConfigs(*copy) as GZLCheckResult<CodeConfigResult>
                    }
                } else {
                    result = GZLCheckResult(true)
                }
                val list: MutableList<String> = mutableListOf()
                if(result.isSuccess) {
                    for (code in copy) {
                        val url = result.data?.configMap?.get(code)?.miniprogramPath
                        // Codes without a mini-program path are skipped.
                        if (url.isNullOrEmpty()) {
                            continue
                        }
                        val codeConfigInfo = result.data?.configMap?.get(code)
                        // On a pad a code is kept only when its config marks pad support; on other
                        // devices the flag is ignored.
                        if (GZLWrapper.isPad() && !(GZLWrapper.isPad() && codeConfigInfo?.isSupportPad == true)) {
                                continue
                        }
                        val version = codeConfigInfo?.miniprogramVersion
                        var realUrl = url
                        // The version is appended as a query parameter, using & when the path
                        // already has a query: pages/home?x=1 with version 2.0 becomes
                        // pages/home?x=1&miniprogramVersion=2.0.
                        if (!version.isNullOrEmpty()) {
                            realUrl = if(url.contains("?")) {
                                LoginUtils.concatThree(realUrl, "&miniprogramVersion=", version)
                            } else {
                                LoginUtils.concatThree(realUrl, "?miniprogramVersion=", version)
                            }
                        }
                        if (!realUrl.startsWith("godzilla://")) {
                            list.add("godzilla://${codeConfigInfo?.miniprogramId}/$realUrl")
                        } else {
                            list.add(realUrl)
                        }
                    }
                }
                // URLs are added to the provider only when the remove manager reports the list as
                // hidden; the container is refreshed in both cases.
                if (GZLMiniWidgetRemoveManager.isHidden(list)) {
                    provider.widgetUrls.addAll(list)
                }
                provider.mIContainer?.refreshProvider(provider)
            }

            23 -> {
                val provider = receiver as MiniAppDPCProvider
                // Card data cached as a JSON array under the home widget key is tried first.
                val content = GZLMMKVManager.getString2(KEY_HOME_WIDGET_CARD)
                provider.data = JSON.parseArray(content, HomeDPCData::class.java)
                // With no cached data the cards are queried in this run, written back only when
                // the result is non-empty, and the container is refreshed afterward.
                if (provider.data == null) {
                    val result = DPSAtopRequest.queryCards()
                    provider.data = result
                    if (result != null && result.isNotEmpty()) {
                        GZLMMKVManager.setString(KEY_HOME_WIDGET_CARD, JSON.toJSONString(provider.data))
                    }
                    provider.mIContainer?.refreshProvider(provider)
                } else {
                    // With cached data the container is refreshed at once, and the cached string
                    // plus the provider are handed to a type 3 MultiTaskRunnable on the thread
                    // pool.
                    provider.mIContainer?.refreshProvider(provider)
                    ThreadPoolManager.executeTask(MultiTaskRunnable(3, content, provider))
                }
            }
            24 -> (receiver as TVSWebController).f()
            25 -> ModuleInfoRepo.preloadModuleClasses(receiver as Map<*, *>)
            26 -> (receiver as BottomSheetDialog).dismiss()
            27 -> BleMeshController.runDeferred(receiver as BleMeshController)
            28 -> NormalBleConnectManager.runDeferred(receiver as NormalBleConnectManager)
            else -> (receiver as BluetoothTask).execute()
        }
    }
}

/**
 * Storage key for the home widget card JSON that branch 23 reads and writes.
 */
private const val KEY_HOME_WIDGET_CARD = "MINIAPP_HOME_WIDGET_CARD_DATA"
