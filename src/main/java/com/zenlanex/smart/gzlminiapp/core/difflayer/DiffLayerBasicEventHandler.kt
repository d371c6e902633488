/*
 * Routes mini-app events from the service side to native views drawn into the web page. A single
 * shared handler, reached through instance, keeps one DiffLayerPageManager per key built by
 * GZLMiniAppManager.makeKey from the mini-app id and panel id. handleEvent reads id and type from
 * the event's data map and branches on the event name. The UI work for change, createView and
 * remove is posted to ThreadEnv.ui(), and coverViewHotRegion updates hot regions at once. invoke
 * looks up a registered view and hands it a call, so a view must have been created through
 * createView first.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.text.TextUtils
import androidx.camera.core.processing.concurrent.c_2
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.channel.intercept.PermissionDialogRunnable
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.CoverViewHotRegion
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeApi
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeInvokeMetaData
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import kotlin.jvm.internal.Ref

/**
 * 负责处理同层渲染的主要事件
 * <p>
 * Primary handlers for different layer rendering events
 */
class DiffLayerBasicEventHandler internal constructor() {
    /**
     * 当前小程序的偏层层级结构
     */
    var pageManagers: LinkedHashMap<String, DiffLayerPageManager> = LinkedHashMap()

    /**
     * instance is read from Singleton.holder, and the constructor is internal, so code outside
     * this module shares the one handler and its pageManagers map.
     */
    companion object {
        @JvmField
        val instance: DiffLayerBasicEventHandler = Singleton.holder
    }

    object Singleton {
        @JvmField
        val holder: DiffLayerBasicEventHandler = DiffLayerBasicEventHandler()
    }

    /**
     * 包含小程序ID和panelId为索引生成对应的 PageManager
     *
     * @param miniApp    小程序实例
     */
    fun getOrCreatePageManager(miniApp: MiniApp): DiffLayerPageManager? {
        val pageManagers = pageManagers
        val key = GZLMiniAppManager.makeKey(miniApp.miniAppId, miniApp.panelId)
        // A null or empty key returns null and stores nothing in the map.
        if (!TextUtils.isEmpty(key)) {
            // The first call for a key creates and stores a manager, and later calls return that
            // stored one, so each key has at most one manager.
            return if (pageManagers[key] == null) {
                val diffLayerPageManager = DiffLayerPageManager(miniApp)
                pageManagers[key!!] = diffLayerPageManager
                diffLayerPageManager
            } else {
                pageManagers[key]
            }
        }
        return null
    }

    /**
     * Lookup only: this never creates a manager, and returns null for an empty key or a key with
     * no manager.
     */
    fun getPageManager(miniAppId: String?, panelId: String?): DiffLayerPageManager? {
        val key = GZLMiniAppManager.makeKey(miniAppId, panelId)
        if (TextUtils.isEmpty(key)) {
            return null
        }
        val pageManager = pageManagers[key]
        return pageManager
    }

    /**
     * Hands a call from the service to the native view it names on the app's page; an unknown
     * view is reported to errorCallback.
     */
    fun invoke(
        miniAppId: String?,
        panelId: String?,
        params: com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams,
        callback: com.calverex.android.universal.base.ITUNIChannelCallback<com.calverex.android.universal.base.ThingPluginResult<*>>?,
        errorCallback: com.calverex.android.universal.base.ITUNIChannelCallback<com.calverex.android.universal.base.ThingPluginResult<*>>?,
    ) {
        val viewId = params.nativeViewId
        val pageId = params.pageId
        // A null viewId or pageId, a missing page manager or an unknown view all leave view null,
        // so they all end in the INTERNAL_ERROR report below.
        val view = if (viewId == null || pageId == null) null else getPageManager(miniAppId, panelId)?.getView(viewId, pageId)
        if (view == null) {
            com.calverex.android.universal.base.TUNIResultUtil.error(
                errorCallback,
                com.calverex.smart.plugin.tunicode.bean.TUNIPluginError.INTERNAL_ERROR, "No native view $viewId on page $pageId"
            )
            return
        }
        view.invoke(params, callback, errorCallback)
    }

    /**
     * 处理Native事件
     *
     * @param metaData 数据
     * @param miniApp    小程序实例
     */
    fun handleEvent(metaData: NativeInvokeMetaData, miniApp: MiniApp) {
        try {
            var pageId = metaData.pageId
            // id and type both come from nativeApi["data"] when that value is a map. type falls
            // back to 0 when it is missing or not an integer, so "3" gives 3 while "abc" or a
            // missing key gives 0.
            val id =
                (metaData.nativeApi["data"] as? Map<String, Any>)?.get("id")?.toString()
            val type: Int = (metaData.nativeApi["data"] as? Map<String, Any>)
                ?.get("type")
                ?.toString()
                ?.toIntOrNull() ?: 0
            // The manager is held in an ObjectRef so the runnables posted below share one holder,
            // and createView can put a newly created manager into it before passing it on.
            val pageManagerRef = Ref.ObjectRef<DiffLayerPageManager?>()
            // This only looks up a manager, so every branch except createView finds null when no
            // manager was created earlier.
            pageManagerRef.element = getPageManager(miniApp.miniAppId, miniApp.panelId)
            GZLLog.logDebug("DiffLayerBasicEventHandler", "[ " + metaData.eventName + " ] : nativeApi => " + JSON.toJSONString(metaData.nativeApi))

            when (metaData.eventName) {
                "change" -> {
                    if (id == null) {
                        GZLLog.logError("DiffLayerBasicEventHandler", "call change failed , because viewId is null", null)
                        return
                    }
                    // A change needs a view id but not a page id. The work runs later on the UI
                    // thread and gets the shared manager ref together with the ids and the event
                    // data.
                    ThreadEnv.ui().execute(c_2(pageManagerRef, pageId, id, miniApp, metaData, this, 1))
                }
                "createView" -> {
                    // createView is the only event that creates the page manager when it is
                    // missing.
                    pageManagerRef.element = getOrCreatePageManager(miniApp)
                    //若无id
                    if (id.isNullOrEmpty()) {
                        GZLLog.logError("DiffLayerBasicEventHandler", "Please check your params ,viewId is missing ", null)
                        return
                    }

                    // The view is built before the duplicate check below, so a view can be built
                    // and then not used.
                    val createdInstance = DiffLayerViewLoader.createDiffLayerView(type, pageId, id, miniApp.contextManager.pluginUniContext)
                    if (createdInstance == null) {
                        GZLLog.logError("DiffLayerBasicEventHandler", "generate diff layer view failed,because created instance is null", null)
                        return
                    }

                    val paramsJson = JSON.toJSONString(metaData.nativeApi)
                    GZLLog.logDebug("DiffLayerBasicEventHandler", "metaData.nativeApi => " + JSON.toJSONString(metaData.nativeApi))
                    // nativeApi is turned back into JSON and parsed as NativeApi<HitAreaParams> to
                    // get typed hit-area data. If parsing throws, the outer catch handles it.
                    var hitAreaParams: HitAreaParams? = JSON.parseObject(paramsJson, object : TypeReference<NativeApi<HitAreaParams>>() {}).data

                    // If a view with this id is already registered on the page, nothing is
                    // scheduled.
                    if (pageManagerRef.element?.getView(id, pageId) != null) return

                    try {
                        // This try only covers handing the runnable to the UI executor. A throw
                        // inside the runnable happens later, when it runs, and is not caught here.
                        ThreadEnv.ui().execute(PermissionDialogRunnable(createdInstance, metaData, pageManagerRef, hitAreaParams, this, miniApp, id))
                    } catch (th: Throwable) {
                        th.printStackTrace()
                        GZLLog.logError("DiffLayerBasicEventHandler", "Exception: createView id = " + id + " failed ", null)
                    }
                }
                "remove" -> {
                    try {
                        // Removal is posted even when id or pageId is null. It does nothing when
                        // there is no page manager.
                        ThreadEnv.ui().execute { pageManagerRef.element?.removeView(pageId, id) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        e.printStackTrace()
                        GZLLog.logError("DiffLayerBasicEventHandler", "removeView fail: " + Unit, null)
                    }
                }
                "coverViewHotRegion" -> {
                    // Hot regions need both the cover view id and the page id.
                    if (id.isNullOrEmpty() || pageId.isNullOrEmpty()) {
                        GZLLog.logError("DiffLayerBasicEventHandler", "CoverView's id should not be null", null)
                        return
                    }
                    val paramsJson = JSON.toJSONString(metaData.nativeApi)
                    // If parsing fails the result is null, and that null is still passed to
                    // changeCoverViewAreas.
                    val coverViewParams: CoverViewHotRegion? =
                        try { JSON.parseObject(paramsJson, object : TypeReference<NativeApi<CoverViewHotRegion>>() {}).data }
                        catch (throwable: Throwable) { throwable.printStackTrace(); null }

                    // Nothing happens when the page manager or that page's touch dispatcher is
                    // missing.
                    pageManagerRef.element?.getTouchDispatcher(pageId)?.changeCoverViewAreas(coverViewParams)
                }
            }
        }
        catch (e: Exception){
            GZLLog.logError("DiffLayerBasicEventHandler", "handleEvent fail", null)
            e.printStackTrace()
        }

    }

}
