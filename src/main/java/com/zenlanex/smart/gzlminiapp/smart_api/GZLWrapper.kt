/*
 * Every host service the mini-app plugin needs goes through this one singleton, which implements
 * fourteen wrapper interfaces and forwards each method to the matching adapter held by
 * MiniAppConfig.instance. The adapter is read from MiniAppConfig.instance on every call and never
 * kept in a field, so the wrapper holds no state of its own. Many forwarders catch Exception,
 * print its stack trace and return a fixed fallback (null, an empty string, false or a zero size),
 * while the rest let any adapter failure reach the caller. runMiniApp is the only method with
 * logic of its own: it exits a mini app from its stack and then runs a page animation.
 */
package com.zenlanex.smart.gzlminiapp.smart_api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.ApiRequestCacheBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.HighwayApiParams
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayRequestCallback
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayTokenListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRelationChangeListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener
import com.zenlanex.smart.gzlminiapp.smart_api.utils.GZLRequestCacheManager
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.ConfigCenterWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.DeviceCoreWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.DomainServiceWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.EnvSettingWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.EventLogReportWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.MMKVWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.MarketingBoothWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.NetworkHighWayWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.NetworkWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.RequestCacheWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.RouterWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.ThemeWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.ToolsWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.UserWrapper
import com.calverex.android.universal.base.TUNIContext

/**
 * 本类作为中间层，提供给插件内部使用
 */
internal object GZLWrapper : DeviceCoreWrapper,
    DomainServiceWrapper,
    EnvSettingWrapper,
    EventLogReportWrapper,
    MarketingBoothWrapper,
    MMKVWrapper ,
    NetworkHighWayWrapper,
    NetworkWrapper,
    RequestCacheWrapper,
    RouterWrapper,
    ThemeWrapper,
    ToolsWrapper,
    UserWrapper,
    ConfigCenterWrapper{

    /**
     * endEvent and traceEvent below also take a traceId of type Any, but this wrapper neither
     * matches nor checks them: each call reaches the event-log adapter unchanged and in the order
     * callers make it.
     */
    override fun beginEvent(
        eventId: String,
        traceId: Any,
        publicMap: Map<String, Any>,
        privateMap: Map<String, Any>
    ) {
        MiniAppConfig.instance.eventLogReportAdapter.beginEvent(
            eventId,
            traceId,
            publicMap,
            privateMap
        )
    }

    /**
     * Returns the domain adapter's Int as is, with no try/catch, so an adapter exception reaches
     * the caller. isBlackType and isGrayType below take the same kind of Int? type and go to the
     * same adapter.
     */
    override fun checkDomainAndReport(
        source: String?,
        host: String?,
        urlPath: String?,
        type: Int?
    ): Int {
        return MiniAppConfig.instance.domainServiceAdapter.checkDomainAndReport(source,
            host,
            urlPath,
            type);
    }

    override fun endEvent(
        traceId: Any,
        publicMap: Map<String, Any>,
        privateMap: Map<String, Any>
    ) {
        MiniAppConfig.instance.eventLogReportAdapter.endEvent(traceId, publicMap, privateMap)
    }

    override fun event(eventId: String, params: Map<String, Any>) {
        params.toString()
        MiniAppConfig.instance.eventLogReportAdapter.event(eventId, params)
    }

    /**
     * The token and get_CONST_ACCESS_TOKEN_KEY both come from networkHighWayAdapter. Neither is
     * guarded, so a failing adapter throws here instead of giving null.
     */
    override fun getAccessToken(): String? {
        return  MiniAppConfig.instance.networkHighWayAdapter.getAccessToken()
    }

    override fun getAlphaValueForConfigColorForRGBA(
        alphaType: AlphaType,
        backgroundColor: Int
    ): String {
        return  MiniAppConfig.instance.themeAdapter.getAlphaValueForConfigColorForRGBA(alphaType, backgroundColor)
    }
    /**
     * The guarded pattern used across this object is to catch Exception (an Error still
     * propagates), print the stack trace and fall through to the fallback, which is null here. A
     * null context goes to the adapter unchanged.
     */
    override fun getAppVersionName(context: Context?): String? {
        try {
            return MiniAppConfig.instance.envSettingAdapter.getAppVersionName(context)
        } catch(t: Exception) {
            t.printStackTrace()
        }
        return null
    }

    /**
     * Not guarded. The return type is a non-null Application, so there is no fallback value and
     * any adapter exception propagates to the caller.
     */
    override fun getApplication(): Application {
      return  MiniAppConfig.instance.envSettingAdapter.getApplication()
    }

    /**
     * Reads from envSettingAdapter, while valueBoolean, valueInt and valueString below use
     * configCenterAdapter. A null result covers both a null from the adapter and a caught
     * exception, and callers cannot tell the two apart.
     */
    override fun getConfigCenterJson(configPath: String, configKey: String): String? {
        try {
            return  MiniAppConfig.instance.envSettingAdapter.getConfigCenterJson(configPath,configKey);
        }catch (t:Exception){
            t.printStackTrace()
        }
        return null;
    }

    override fun getCountryCode(
        context: Context?,
        host: String?
    ): String? {
        try {
            return MiniAppConfig.instance.envSettingAdapter.getCountryCode(context, host)
        }catch(t: Exception){
            t.printStackTrace()
        }
        return null;
    }

    /**
     * Not guarded. Like the other userAdapter getters (phone code, sid, uid), a failure throws
     * rather than yielding a default.
     */
    override fun getCurrentHomeId(): Long {
       return MiniAppConfig.instance.userAdapter.getCurrentHomeId()
    }

    override fun getDeviceId(): String {
      return MiniAppConfig.instance.toolsAdapter.getDeviceId()
    }

    /**
     * On failure this returns an empty string rather than null, so callers see the same value for
     * a failing adapter as for an empty URL.
     */
    override fun getImageUrl(): String {
        try {
            return  MiniAppConfig.instance.envSettingAdapter.getImageUrl()
        } catch(t: Exception) {
            t.printStackTrace()
        }
        return ""
    }

    /**
     * The fallback is a new two-element array of zeros. After a caught failure a caller reads 0
     * for both entries, so any code that divides by or scales with these sizes must handle zero.
     */
    override fun getLandscapeContainerSize(context: Context): IntArray {
        try {
            return MiniAppConfig.instance.envSettingAdapter.getLandscapeContainerSize(context)
        } catch(t: Exception) {
            t.printStackTrace()
        }
        return intArrayOf(0, 0);
    }

    /**
     * The fallback is an empty string, the same convention as getImageUrl, so an empty result may
     * mean a caught exception.
     */
    override fun getLang(context: Context?): String {
        try {
            return  MiniAppConfig.instance.envSettingAdapter.getLang(context);
        } catch(t: Exception) {
            t.printStackTrace()
        }
        return ""
    }

    /**
     * Typed as Any, so callers have to cast the result to the client type the network adapter
     * actually returns.
     */
    override fun getOkHttpClient(): Any {
      return  MiniAppConfig.instance.networkAdapter.getOkHttpClient()
    }

    /**
     * The deviceCore getters from here down take a device id and a group id, both nullable, and
     * pass them through unchanged. Choosing between device and group lookup is left to the
     * adapter.
     */
    override fun getPanelI18nTime(devId: String?, groupId: Long?): Long {
       return MiniAppConfig.instance.deviceCoreAdapter.getPanelI18nTime(devId, groupId)
    }

    override fun getPanelName(deviceId: String?, groupId: Long?): String? {
        return MiniAppConfig.instance.deviceCoreAdapter.getPanelName(deviceId,groupId)
    }

    override fun getPanelProductId(deviceId: String?, groupId: Long?): String? {
       return MiniAppConfig.instance.deviceCoreAdapter.getPanelProductId(deviceId,groupId)

    }

    override fun getPanelUIString(devId: String?, groupId: Long?): String? {
      return MiniAppConfig.instance.deviceCoreAdapter.getPanelUIString(devId,groupId);
    }

    override fun getPhoneCode(): String? {
      return MiniAppConfig.instance.userAdapter.getPhoneCode()
    }

    override fun getRegionCode(): String? {
        try {
           return MiniAppConfig.instance.envSettingAdapter.getRegionCode()
        }catch(t: Exception){
            t.printStackTrace()
        }
        return null;
    }

    /**
     * Not guarded. removeCache below goes to the same requestCacheAdapter, also without a
     * try/catch.
     */
    override fun getRequestCacheManager(): GZLRequestCacheManager {
        return MiniAppConfig.instance.requestCacheAdapter.getRequestCacheManager()
    }

    /**
     * Returns null both when the router adapter has no listener and when it throws. Callers must
     * handle null in either case.
     */
    override fun getRouterListener(): OnRouterListener?{
        try {
          return  MiniAppConfig.instance.routerAdapter.getRouterListener()
        } catch(t: Exception) {
            t.printStackTrace()
        }
        return null;
    }

    override fun getSid(): String? {
        return MiniAppConfig.instance.userAdapter.getSid()
    }

    override fun getThemeConfigMap(): Map<String, Any>? {
       return  MiniAppConfig.instance.themeAdapter.getThemeConfigMap()
    }

    override fun getTimeZone(): String? {
        try {
         return  MiniAppConfig.instance.envSettingAdapter.getTimeZone()
        }catch(t: Exception){
            t.printStackTrace()
        }
        return null
    }

    override fun getUIByProductId(productId: String?): String? {
        return MiniAppConfig.instance.deviceCoreAdapter.getUIByProductId(productId)
    }

    override fun getUid(): String? {
        return MiniAppConfig.instance.userAdapter.getUid()
    }

    /**
     * The seven theme colour getters that follow return themeAdapter's Int colours directly, with
     * no fallback colour if the adapter throws.
     */
    override fun get_B1_Color(): Int {
       return MiniAppConfig.instance.themeAdapter.get_B1_Color()
    }

    override fun get_B1_N1_Color(): Int {
        return MiniAppConfig.instance.themeAdapter.get_B1_N1_Color()
    }
    override fun get_B1_N3_Color(): Int {
        return MiniAppConfig.instance.themeAdapter.get_B1_N3_Color()
    }
    override fun get_B1_N7_Color(): Int {
        return MiniAppConfig.instance.themeAdapter.get_B1_N7_Color()
    }
    override fun get_B4_Color(): Int {
        return MiniAppConfig.instance.themeAdapter.get_B4_Color()
    }
    override fun get_B4_N1_Color(): Int {
        return MiniAppConfig.instance.themeAdapter.get_B4_N1_Color()
    }
    override fun get_B4_N7_Color(): Int {
        return MiniAppConfig.instance.themeAdapter.get_B4_N7_Color()
    }

    override fun get_CONST_ACCESS_TOKEN_KEY(): String? {
        return  MiniAppConfig.instance.networkHighWayAdapter.get_CONST_ACCESS_TOKEN_KEY()
    }

    /**
     * hasDeviceBean, hasGroupBean and hasPanelBean pass the nullable ids straight through. What a
     * null id yields is decided by deviceCoreAdapter.
     */
    override fun hasDeviceBean(deviceId: String?): Boolean {
        return MiniAppConfig.instance.deviceCoreAdapter.hasDeviceBean(deviceId);
    }

    override fun hasGroupBean(groupId: Long?): Boolean {
        return MiniAppConfig.instance.deviceCoreAdapter.hasGroupBean(groupId)
    }

    override fun hasPanelBean(deviceId: String?, groupId: Long?): Boolean {
        return MiniAppConfig.instance.deviceCoreAdapter.hasPanelBean(deviceId,groupId)
    }

    override fun isAppCurrentDark(): Boolean {
        return MiniAppConfig.instance.themeAdapter.isAppCurrentDark()
    }

    /**
     * A failure reads as false, that is, a non-debug app. isDebugOpen below reads the same adapter
     * but is not guarded, so it throws instead.
     */
    override fun isAppDebug(): Boolean {
       try {
            return  MiniAppConfig.instance.envSettingAdapter.isAppDebug();
       }catch (t:Exception){
           t.printStackTrace();
       }
        return false;
    }


    override fun isBlackType(type: Int?): Boolean {
       return MiniAppConfig.instance.domainServiceAdapter.isBlackType(type);
    }

    override fun isDarkColor(bgColor: Int): Boolean {
        return MiniAppConfig.instance.themeAdapter.isDarkColor(bgColor)
    }

    override fun isDebugOpen(): Boolean {
        return MiniAppConfig.instance.envSettingAdapter.isDebugOpen();
    }

    override fun isGrayType(type: Int?): Boolean {
        return MiniAppConfig.instance.domainServiceAdapter.isGrayType(type)
    }

    /**
     * Unlike the other guarded methods, this catch prints nothing and just falls through to false.
     * A failing adapter therefore makes every log type look disabled, and it does so without a
     * trace.
     */
    override fun isLogEnabled(type: LogType): Boolean {
        try{
            return MiniAppConfig.instance.envSettingAdapter.isLogEnabled(type);
        }catch (t:Exception){

        }
        return false;
    }

    override fun isPad(): Boolean {
        try {
            return MiniAppConfig.instance.envSettingAdapter.isPad()
        } catch(t: Exception) {
            t.printStackTrace()
        }
        return false
    }

    override fun isSupportSplit(context: Context?): Boolean {
        try {
          return  MiniAppConfig.instance.envSettingAdapter.isSupportSplit(context)
        } catch(t: Exception) {
            t.printStackTrace()
        }
        return false
    }

    override fun isVirtualDevice(deviceId: String?): Boolean {
        return MiniAppConfig.instance.deviceCoreAdapter.isVirtualDevice(
            deviceId
        )
    }

    override fun isVirtualExperience(deviceId: String?): Boolean {
        return MiniAppConfig.instance.deviceCoreAdapter.isVirtualExperience(
            deviceId
        )
    }

    /**
     * Any exception from the adapter's log call is caught and printed. The caller gets no signal
     * that the line was not written.
     */
    override fun log(type: LogType, tag: String?, log: String?) {
            try {
                MiniAppConfig.instance.envSettingAdapter.log(type,tag,log)
            } catch(t: Exception) {
                t.printStackTrace()
            }
    }
    /**
     * Each call asks mmkvAdapter for a manager for the given context and file name. This wrapper
     * keeps no instance per fileName.
     */
    override fun newMMKVManager(context: Context, fileName: String): IMMKVManagerWrapper {
        return MiniAppConfig.instance.mmkvAdapter.newMMKVManager(context, fileName)
    }

    /**
     * Guarded. A failure to open the help centre is printed and swallowed, so the caller sees a
     * normal return.
     */
    override fun openHelpCenter(context: Context?, miniAppId: String) {
        try {
            MiniAppConfig.instance.envSettingAdapter.openHelpCenter(context, miniAppId)
        } catch(t: Exception) {
            t.printStackTrace()
        }
    }

    override fun openPanelHelpCenter(
        context: Context?,
        deviceId: String,
        miniAppId: String?
    ) {
        try {
            MiniAppConfig.instance.envSettingAdapter.openPanelHelpCenter(context, deviceId, miniAppId)
        } catch(t: Exception) {
            t.printStackTrace()
        }
    }
    /**
     * The four panelInit overloads differ only in a String? devId versus a Long? groupId and an
     * optional uiId. Because a bare null fits both String? and Long?, Kotlin rejects
     * panelInit(activity, null, bundle) as ambiguous, so callers must pass a typed value.
     */
    override fun panelInit(activity: Activity?, devId: String?, zigBeeFirmware: Bundle?) {
         MiniAppConfig.instance.deviceCoreAdapter.panelInit(activity,devId,zigBeeFirmware);
    }

    /**
     * currentBrowserUrl is a Bundle despite its name. It goes to the adapter as the third argument
     * unchanged, with no conversion here.
     */
    override fun panelInitByPanelUiBean(
        activity: Activity?,
        devId: String?,
        currentBrowserUrl: Bundle?,
        uiId: String?
    ) {
        MiniAppConfig.instance.deviceCoreAdapter.panelInitByPanelUiBean(
            activity,
            devId,
            currentBrowserUrl,
            uiId
        )
    }

    override fun panelInitGoMiniApp(
        activity: Activity?,
        devId: String?,
        bundle: Bundle?,
        uiId: String?
    ) {
        MiniAppConfig.instance.deviceCoreAdapter.panelInitGoMiniApp(activity, devId, bundle, uiId)

    }

    /**
     * A null expandRequestParams is not replaced or skipped: the marketing booth adapter receives
     * null as is.
     */
    override fun putExpandRequestParams(
        uiId: String?,
        requestUrlPath: String?,
        expandRequestParams: Map<String, String>?
    ) {
        if (null != expandRequestParams) expandRequestParams.toString()
        MiniAppConfig.instance.marketingBoothAdapter.putExpandRequestParams(uiId, requestUrlPath,expandRequestParams);
    }

    /**
     * registerLoginEventCallbacks and registerRelationShiftObserver only hand the listener to
     * userAdapter. No list is kept here, and there is no matching unregister in this object.
     */
    override fun registerLoginEventCallbacks(event: OnLoginEvent) {
        event.toString()
        MiniAppConfig.instance.userAdapter.registerLoginEventCallbacks(event);
    }

    override fun registerRelationShiftObserver(listener: OnRelationChangeListener) {
        MiniAppConfig.instance.userAdapter.registerRelationShiftObserver(listener)
    }

    override fun removeCache() {
        MiniAppConfig.instance.requestCacheAdapter.removeCache()
    }

    /**
     * All six fields are nullable Strings, the line number included, and they are forwarded
     * without parsing or defaults.
     */
    override fun reportJSError(
        async: String?,
        miniAppId: String?,
        errorStack: String?,
        message: String?,
        fileName: String?,
        lineNum: String?
    ) {
        MiniAppConfig.instance.eventLogReportAdapter.reportJSError(
            async,
            miniAppId,
            errorStack,
            message,
            fileName,
            lineNum
        )
    }

    /**
     * The token arrives through the listener, not as a return value. Nothing here waits for it,
     * and nothing catches an exception thrown by the adapter.
     */
    override fun requestHighwayToken(listener: OnHighwayTokenListener) {
        MiniAppConfig.instance.networkHighWayAdapter.requestHighwayToken(listener)
    }

    /**
     * Guarded. A failing route is printed and swallowed, so a caller cannot tell that navigation
     * did not happen.
     */
    override fun route(context: Context, url: String) {
        try{
            MiniAppConfig.instance.routerAdapter.route(context, url)
        }catch (t:Exception){
            t.printStackTrace()
        }
    }

    override fun setContainerVersionHeader(version: String) {
        MiniAppConfig.instance.networkAdapter.setContainerVersionHeader(version)
    }

    /**
     * A failure reads as false.
     */
    override fun showAsNormalPad(context: Context?): Boolean {
        try {
           return MiniAppConfig.instance.envSettingAdapter.showAsNormalPad(context)
        } catch(t: Exception) {
            t.printStackTrace()
        }
        return false
    }

    /**
     * forceShowAd, vid and vidSign stay nullable. This wrapper applies no default before the
     * marketing booth adapter receives them.
     */
    override fun showBoothView(
        context: Context,
        containerView: ViewGroup,
        requestId: String?,
        vid: Long?,
        vidSign: String?,
        uiId: String,
        forceShowAd: Boolean?
    ) {
        MiniAppConfig.instance.marketingBoothAdapter.showBoothView(
            context,
            containerView,
            requestId,
            vid,
            vidSign,
            uiId,
            forceShowAd
        )
    }

    /**
     * Goes through networkAdapter on the url and version path rather than the highway adapter. It
     * returns the adapter's wrapper, or null, directly instead of through a listener, and it is
     * not guarded.
     */
    override fun <T> syncRequest(
        url: String,
        version: String,
        params: Map<String, Any>,
        clz: Class<T>
    ): BusinessResultWrapper<T>? {
        params.toString()
        return MiniAppConfig.instance.networkAdapter.syncRequest(
            url,
            version,
            params,
            clz
        )

    }
    override fun traceEvent(
        traceId: Any,
        publicMap: Map<String, Any>,
        privateMap: Map<String, Any>
    ) {
        MiniAppConfig.instance.eventLogReportAdapter.traceEvent(traceId,publicMap,privateMap);
    }

    /**
     * Returns the tools adapter's Boolean unchanged. Whether false means a partial extraction is
     * up to that adapter.
     */
    override fun unTargzFile(absFilePath: String, destPath: String): Boolean {
        return MiniAppConfig.instance.toolsAdapter.unTargzFile(absFilePath, destPath)
    }

    /**
     * defaultsValue is passed to configCenterAdapter rather than applied here. If the adapter
     * throws, the caller gets the exception and not the default, and the same holds for valueInt
     * and valueString.
     */
    override fun valueBoolean(biz: String, key: String, defaultsValue: Boolean): Boolean {
      return  MiniAppConfig.instance.configCenterAdapter.valueBoolean(biz,key,defaultsValue);
    }

    override fun valueInt(biz: String, key: String, defaultsValue: Int): Int {
      return MiniAppConfig.instance.configCenterAdapter.valueInt(biz,key,defaultsValue)
    }

    override fun valueString(biz: String, key: String, defaultsValue: String): String {
       return MiniAppConfig.instance.configCenterAdapter.valueString(biz,key,defaultsValue);
    }

    override fun panelInit(activity: Activity?, groupId: Long?, zigBeeFirmware: Bundle?) {
        MiniAppConfig.instance.deviceCoreAdapter.panelInit(activity,groupId, zigBeeFirmware)
    }

    /**
     * The two HighwayApiParams overloads, with and without an ApiRequestCacheBean, go to
     * networkHighWayAdapter. The url and version overload below goes to networkAdapter instead.
     */
    override fun <T> asyncRequest(
        apiParams: HighwayApiParams,
        cache: ApiRequestCacheBean,
        clz: Class<T>,
        listener: OnResponseListener<T>
    ) {
        apiParams.toString()
        MiniAppConfig.instance.networkHighWayAdapter.asyncRequest(
            apiParams,
            cache,
            clz,
            listener
        )
    }

    override fun <T> asyncRequest(
        apiParams: HighwayApiParams,
        clz: Class<T>,
        listener: OnResponseListener<T>
    ) {
        apiParams.toString()
        MiniAppConfig.instance.networkHighWayAdapter.asyncRequest(
            apiParams,
            clz,
            listener
        )
    }

    /**
     * Same guard as the two-argument route. A null bundle is forwarded as null.
     */
    override fun route(context: Context, target: String, bundle: Bundle?) {
        try{
            MiniAppConfig.instance.routerAdapter.route(context, target,bundle)
        }catch (t:Exception){
            t.printStackTrace()
        }
    }

    override fun panelInit(activity: Activity?, devId: String?, bundle: Bundle?, uiId: String?) {
        MiniAppConfig.instance.deviceCoreAdapter.panelInit(activity, devId, bundle, uiId)
    }

    override fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?, uiId: String?) {
        MiniAppConfig.instance.deviceCoreAdapter.panelInit(activity, groupId, bundle, uiId)
    }

    /**
     * Guarded, while addOnThemeChangeListener below is not, so a failing theme adapter throws at
     * registration.
     */
    override fun addOnRouterListener(listener: OnRouterListener) {
       try{
           MiniAppConfig.instance.routerAdapter.addOnRouterListener(listener)
       }catch (t:Exception){
           t.printStackTrace()
       }
    }

    override fun addOnThemeChangeListener(listener: OnThemeChangeListener) {
        MiniAppConfig.instance.themeAdapter.addOnThemeChangeListener(listener)
    }

    /**
     * params allows null values (Map<String, Any?>), unlike the other request maps here. The
     * result arrives through the callback.
     */
    override fun apiRequestByHighway(
        context: TUNIContext,
        api: String,
        params: Map<String, Any?>,
        method: String,
        callback: OnHighwayRequestCallback
    ) {
        MiniAppConfig.instance.networkHighWayAdapter.apiRequestByHighway(
            context,
            api,
            params,
            method,
            callback
        )
    }

    /**
     * The url and version request goes to networkAdapter. Like syncRequest, it is unguarded, and
     * the response reaches the listener.
     */
    override fun <T> asyncRequest(
        url: String,
        version: String,
        params: Map<String, Any>,
        clz: Class<T>,
        listener: OnResponseListener<T>
    ) {
        params.toString()
        MiniAppConfig.instance.networkAdapter.asyncRequest(url, version, params, clz, listener)
    }

    /**
     * Exits the running mini app (its pages close on the close event); a result map goes back to
     * the mini app that opened it, which shows again with it. Then the close animation runs on
     * the exited app's screen.
     */
    @JvmStatic
    fun runMiniApp(miniAppId: String?, extraId: String?, params: Map<*, *>?, miniApp: com.zenlanex.smart.gzlminiapp.core.app.MiniApp) {
        // @JvmStatic lets Java call this on GZLWrapper directly. The stack is looked up by the
        // miniAppId and extraId pair. toMutableMap copies params into a new map, so exitMiniApp
        // never mutates the caller's map, and a null params stays null.
        MiniAppStackUtil.getInstance(miniAppId, extraId).exitMiniApp(params?.toMutableMap())
        // This runs after the exit, so currentActivity is whatever miniApp's context manager
        // reports at that moment. miniApp is a separate argument and is never checked against
        // miniAppId, and 0 is passed as the third argument.
        PageAnimUtil.applyOpenAnimation(miniApp.contextManager.currentActivity, miniApp.frameworkVersion, 0, miniApp.appType)
    }
}
