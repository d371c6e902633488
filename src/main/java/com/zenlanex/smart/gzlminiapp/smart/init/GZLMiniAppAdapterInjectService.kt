/*
 * Builds the mini-app runtime's configuration and handles its routing. getMiniAppConfig creates
 * fresh instances of fourteen adapters, gives the router adapter a listener, and returns a
 * MiniAppConfig holding them all. The listener turns route calls into actions. It reshapes the
 * Bundle of a scanned or added mini-app and picks a panel or mini-app opening path. For an
 * IDE-remote session it sets the static MqttClientService connection fields and the entrance check
 * before opening. It forwards IDE and debug routes by reflection to router classes named by
 * string, and it starts the widget activities. Each handler does nothing unless
 * MiniAppConfig.instance is already set.
 */
package com.zenlanex.smart.gzlminiapp.smart.init

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLogUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEMiniAppPackageBean
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaMiniAppResourceCheck
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaRemoteEntranceCheck
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppInitial
import com.zenlanex.smart.gzlminiapp.miniapp.router.GZLAddMiniAppRouter
import com.zenlanex.smart.gzlminiapp.miniapp.router.GZLMiniAppRouter
import com.zenlanex.smart.gzlminiapp.miniapp.router.OpenMiniAppHelper
import com.zenlanex.smart.gzlminiapp.smart.adapter.ConfigCenterAdapter
import com.zenlanex.smart.gzlminiapp.smart.adapter.DeviceCoreAdapter
import com.zenlanex.smart.gzlminiapp.smart.adapter.DomainServiceAdapter
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart.adapter.EventLogReportAdapter
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter
import com.zenlanex.smart.gzlminiapp.smart.adapter.MarketingBoothAdapter
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkAdapter
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkHighWayAdapter
import com.zenlanex.smart.gzlminiapp.smart.adapter.RequestCacheAdapter
import com.zenlanex.smart.gzlminiapp.smart.adapter.RouterAdapter
import com.zenlanex.smart.gzlminiapp.smart.adapter.ThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart.adapter.ToolsAdapter
import com.zenlanex.smart.gzlminiapp.smart.adapter.UserAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener
import com.zenlanex.smart.gzlminiapp.widget.debug.MiniWidgetActivity
import com.zenlanex.smart.gzlminiapp.widget.pop.GZLWidgetDialogActivity
import com.zenlanex.smart.gzlminiapp.widget.router.GodzillaMiniWidgetRouter
import com.sytanix.R
import com.calverex.smart.thingmodule_annotation.ThingService

import java.net.URLDecoder
import java.util.UUID

/**
 * Registered under the abstract service's class name, so lookups by that name resolve to this
 * implementation.
 */
@ThingService("com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService")
class GZLMiniAppAdapterInjectService : AbsMiniAppConfigInjectService() {

    /**
     * Each call creates new adapters and a new listener, so the listener's state, such as the last
     * widget-sheet extras, lasts only as long as the config returned by that call.
     */
    override fun getMiniAppConfig(): MiniAppConfig {
        val userAdapter = UserAdapter()
        val deviceCoreAdapter = DeviceCoreAdapter()
        val envSettingAdapter = EnvSettingAdapter()
        val eventLogReportAdapter = EventLogReportAdapter()
        val themeAdapter = ThemeAdapter()
        val marketingBoothAdapter = MarketingBoothAdapter()
        val domainServiceAdapter = DomainServiceAdapter()
        val networkAdapter = NetworkAdapter()
        val networkHighWayAdapter = NetworkHighWayAdapter()
        val mmkvAdapter = MMKVAdapter()
        val routerAdapter = RouterAdapter()
        val toolsAdapter = ToolsAdapter()
        val configCenterAdapter = ConfigCenterAdapter()
        val requestCacheAdapter = RequestCacheAdapter()

        // The anonymous listener is the only behaviour added to the adapters here; every route
        // callback below checks for a live MiniAppConfig.instance before doing anything.
        routerAdapter.listener = object : OnRouterListener {

            override fun onMiniAppRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) {
                MiniAppConfig.instance ?: return
                GZLMiniAppRouter.routeMiniApp(context, bundle)
            }

            override fun onAddMiniAppRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) {
                MiniAppConfig.instance ?: return

                // The caller's Bundle is changed in place when one is given; only a null bundle
                // gets a fresh one.
                val targetBundle = (bundle ?: Bundle()).apply {
                    putString("routeFrom", "scan")
                }
                val gzlAddMiniAppRouter = GZLAddMiniAppRouter()

                // Runs before any logging or lookup below, so the calls that follow happen after
                // startInit.
                GZLMiniAppInitial.startInit()

                // A new trace id per route; the same id is stored in the Bundle so the success log
                // at the end finds the same log manager.
                val traceId = UUID.randomUUID().toString()
                GZLLogUtils.getLogManager(traceId).apply {
                    val version = GZLMiniAppVersion.getAppVersion()
                    sdkVersion = version
                    publicParams["version"] = version
                }

                val routerLogManager = GZLLogUtils.getLogManager(traceId)
                targetBundle.putString("traceId", traceId)

                if (GZLPanelUtils.isPanelDevTypeFromBundle(targetBundle)) {
                    routerLogManager.log(GZLLogErrorCode.OPENPANEL_START, "start panel route.", targetBundle)
                } else {
                    routerLogManager.log(GZLLogErrorCode.ROUTE_START, "start route.", targetBundle)
                }

                // A caller-supplied "token" is moved to "miniapp_pre_token", so downstream code
                // never sees a plain "token" key from this route.
                targetBundle.takeIf { it.containsKey("token") }?.run {
                    putString("miniapp_pre_token", getString("token"))
                    remove("token")
                }

                var groupId = ""
                var hasGroupBean = false

                if (targetBundle.containsKey("groupId")) {
                    // A missing or empty string falls back to the long form below.
                    groupId = targetBundle.getString("groupId") ?: ""
                    // groupId may also be stored as a long
                    if (groupId.isEmpty()) {
                        // If the key holds no long, for example an empty string, getLong returns
                        // the default, so groupId becomes "0", which counts as non-empty in the
                        // checks below.
                        groupId = "${targetBundle.getLong("groupId", 0L)}"
                    }
                    // The group lookup only happens for panel-type bundles; otherwise hasGroupBean
                    // stays false even when a groupId is present.
                    if (groupId.isNotEmpty() && GZLPanelUtils.isPanelDevTypeFromBundle(targetBundle)) {
                        try {
                            // toLongOrNull turns a non-numeric groupId such as "abc" into null
                            // rather than throwing, and that null is passed on as-is.
                            hasGroupBean = GZLWrapper.hasGroupBean(groupId.toLongOrNull())
                            if (!hasGroupBean) {
                                gzlAddMiniAppRouter.showAddDialog(context.resources.getString(R.string.gzl_alert_error_group_id))
                                routerLogManager.log(
                                    GZLLogErrorCode.ROUTE_GROUP_ID_FAIL,
                                    "GroupBean is null, groupId is $groupId",
                                    targetBundle
                                )
                                // An unknown group stops the route after the dialog and the
                                // failure log; nothing is opened.
                                return
                            }
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                    }
                }

                val deviceId = targetBundle.getString("deviceId")
                // Looked up for every route, including non-panel ones, because hasDeviceBean also
                // decides the device-type branch further down.
                val hasDeviceBean = GZLWrapper.hasDeviceBean(deviceId)

                if (deviceId.isNullOrEmpty().not() && GZLPanelUtils.isPanelDevTypeFromBundle(targetBundle)) {
                    // A device route is rejected only when neither the device nor the group is
                    // known. A known group lets an unknown device continue.
                    if (!hasDeviceBean && !hasGroupBean) {
                        gzlAddMiniAppRouter.showAddDialog(context.resources.getString(R.string.gzl_alert_error_device_id))
                        routerLogManager.log(
                            GZLLogErrorCode.ROUTE_DEVICE_ID_FAIL,
                            "hasDeviceBean is null and hasGroupBean is null\uff0c deviceId is $deviceId",
                            targetBundle
                        )
                        return
                    }

                    // These device-only values may be replaced later by the combined device and
                    // group values in the panel block near the end.
                    targetBundle.putString("extraId", deviceId)

                    targetBundle.putString("productId", GZLWrapper.getPanelProductId(deviceId, null))
                    targetBundle.putLong("timestamp", GZLWrapper.getPanelI18nTime(deviceId, null))
                }

                // The group path wins over every later step. If a known group is present and the
                // caller gave no routeName, the panel opens for the group and the url/path parsing
                // below is skipped.
                if (hasGroupBean && !targetBundle.containsKey("routeName")) {
                    targetBundle.putString("routeName", "addMiniApp")
                    // This cast throws ClassCastException when the route was started from a
                    // non-Activity context.
                    GZLWrapper.panelInit(context as Activity, groupId.toLongOrNull(), targetBundle)
                    return
                }

                if (targetBundle.containsKey("url")) {
                    // Runs before the "path" step, so both sources can add keys to the Bundle.
                    GZLMiniAppUtil.parseMiniAppParams(targetBundle, targetBundle.getString("url"))
                }

                if (targetBundle.containsKey("path")) {
                    val uri = Uri.parse(targetBundle.getString("path"))
                    // Each query parameter of "path" is copied in as a string extra and overwrites
                    // any existing key of the same name. For "pages/a?x=1&y=2", "x"="1" and
                    // "y"="2" are written.
                    uri.getQueryParameterNames().forEach {
                        targetBundle.putString(it, uri.getQueryParameter(it))
                    }
                }

                if (targetBundle.containsKey("miniPagePath")) {
                    // Runs after the query copy, so the query keys come from the original "path"
                    // before it is replaced by "miniPagePath".
                    targetBundle.putString("path", targetBundle.getString("miniPagePath"))
                }

                if (hasDeviceBean && !targetBundle.containsKey("routeName")) {
                    targetBundle.putString("routeName", "addMiniApp")
                    // Only "1" and "2" leave early through a panel-specific opener; any other
                    // value or no value falls through to the generic open below, with routeName
                    // already set.
                    when (targetBundle.getString("add_miniapp_device_type")) {
                        "1" -> {
                            GZLWrapper.panelInitByPanelUiBean(
                                context as Activity,
                                deviceId,
                                targetBundle,
                                targetBundle.getString("miniAppId")
                            )
                            return
                        }

                        "2" -> {
                            GZLWrapper.panelInitGoMiniApp(
                                context as Activity,
                                deviceId,
                                targetBundle,
                                targetBundle.getString("miniAppId")
                            )
                            return
                        }
                    }
                }

                // Set unconditionally here, so every route that reaches the generic open carries
                // "addMiniApp" even if the caller supplied another routeName.
                targetBundle.putString("routeName", "addMiniApp")

                if (targetBundle.containsKey("specificId")) {
                    // This must run before the next step, because "specificId" is overwritten by
                    // "aiPtChannel" there; extraId keeps the caller's original specificId.
                    targetBundle.putString("extraId", targetBundle.getString("specificId"))
                }

                if (targetBundle.containsKey("aiPtChannel")) {
                    targetBundle.putString("specificId", targetBundle.getString("aiPtChannel"))
                }

                if (GZLPanelUtils.isPanelDevTypeFromBundle(targetBundle)) {
                    if (deviceId.isNullOrEmpty().not() || groupId.isNotEmpty()) {

                        // An empty groupId means device-only. For groupId "42" and deviceId "d1",
                        // both lookups receive "d1" and 42, and extraId becomes "42".
                        val groupIdLong = if (groupId.isEmpty()) {
                            null
                        } else {
                            groupId.toLongOrNull()
                        }

                        targetBundle.putString("productId", GZLWrapper.getPanelProductId(deviceId, groupIdLong))
                        targetBundle.putLong("timestamp", GZLWrapper.getPanelI18nTime(deviceId, groupIdLong))
                        targetBundle.putString("extraId", if (groupId.isEmpty()) deviceId else groupId)

                        // The list always holds exactly the deviceId, which may be null when only
                        // a group is present.
                        val devIds = ArrayList<String?>(2)
                        devIds.add(deviceId)
                        targetBundle.putStringArrayList("devIds", devIds)
                        targetBundle.putString("deviceId", deviceId)
                    }
                }

                // Success is logged once openMiniApp returns. The trace id is read back from the
                // Bundle, so it is the id written at the start of this route.
                OpenMiniAppHelper.openMiniApp(context, targetBundle)

                GZLLogUtils.getLogManager(targetBundle.getString("traceId"))
                    .log(GZLLogErrorCode.ROUTE_SUCCESS, null, targetBundle)
            }

            override fun onIDERemote2Router(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) {
                MiniAppConfig.instance ?: return
                val targetBundle = (bundle ?: Bundle()).apply {
                    putString("routeFrom", "ide2")
                }

                // The "ideRemote2" extra must hold that same string for this branch. It passes the
                // packaged IDE bean to the current entrance check's resource check. If the current
                // check is not an IdeaRemoteEntranceCheck, nothing happens.
                if ("ideRemote2" == targetBundle.getString("ideRemote2")) {
                    val gzlEntranceCheck = (GZLEntranceCheckInstant.entranceCheck as? IdeaRemoteEntranceCheck)
                    gzlEntranceCheck?.let { entranceCheck ->
                        val resourceCheck = entranceCheck.resourceCheck as IdeaMiniAppResourceCheck

                        // A missing extra or one of another type becomes null and is still passed
                        // to onSuccess.
                        val ideInfo = targetBundle.getSerializable("ideInfo") as? GZLIDEMiniAppPackageBean
                        resourceCheck.onSuccess(ideInfo)
                    }
                } else {
                    // The "lan" branch selects the websocket connection mode. If "lan" decodes to
                    // an empty value or fails to decode, control falls through to the MQTT branch
                    // below.
                    var lanIdeHost: String? = null

                    if (targetBundle.containsKey("lan")) {
                        val lan = targetBundle.getString("lan")
                        try {
                            // URLDecoder.decode throws on a null argument or a malformed escape.
                            // Either way the error is logged and lanIdeHost stays null.
                            lanIdeHost = URLDecoder.decode(lan, "utf-8")
                        } catch (e: Exception) {
                            GZLLog.logError("GZLIDERemoteRouter", "addIDEMiniApp.route parse lan fail error=$e", null)
                        }

                        if (TextUtils.isEmpty(lanIdeHost).not()) {
                            val wsToken = targetBundle.getString("token") ?: ""
                            GZLLog.logInfo("MqttClientService", "set wsToken=$wsToken")
                            // MqttClientService fields are shared static state. Clearing serverUri
                            // here, and wsUrl in the MQTT branch, keeps a previous session's other
                            // mode from lingering.
                            MqttClientService.wsToken = wsToken
                            MqttClientService.serverUri = ""
                            MqttClientService.wsUrl = lanIdeHost!!
                            GZLLog.logInfo("GZLAddIdeMiniAppRouter", "lanIdeHost=$lanIdeHost")
                            val gzlConstantEnv = GZLConstantEnv.getInstance()
                            gzlConstantEnv.init(context)

                            // A non-Activity context only updates the connection settings and
                            // environment; nothing is opened. The route then returns in either
                            // case.
                            if (context is Activity) {
                                // The entrance check is replaced before prepareAndOpen is called,
                                // so the opening runs with this websocket-mode check in place. The
                                // token passed is null.
                                GZLEntranceCheckInstant.entranceCheck = IdeaRemoteEntranceCheck(null, false)
                                try {
                                    GZLLoadingUtil.defaultInstance.prepareAndOpen(
                                        context,
                                        targetBundle,
                                        false
                                    )
                                } catch (e: NullPointerException) {
                                    GZLLog.logError("GZLIDERemoteRouter", "addIDEMiniApp.route openMiniApp fail error=$e", null)
                                }
                            }
                            // Returning here keeps the MQTT settings below from overwriting the
                            // websocket settings just written.
                            return
                        }
                    }

                    var token: String? = null
                    var mqttIdeHost: String? = null

                    try {
                        // A missing "token" makes decode throw, which ends the route, so the MQTT
                        // path requires a token while "mqtt" is optional.
                        token = URLDecoder.decode(targetBundle.getString("token"), "utf-8")
                    } catch (e: java.lang.Exception) {
                        GZLLog.logError("GZLIDERemoteRouter", "addIDEMiniApp.route parse token fail error=$e", null)
                        return
                    }

                    try {
                        // A missing or undecodable "mqtt" leaves mqttIdeHost null and selects the
                        // built-in default host below.
                        mqttIdeHost = URLDecoder.decode(targetBundle.getString("mqtt"), "utf-8")
                    } catch (e: java.lang.Exception) {
                        GZLLog.logError("GZLIDERemoteRouter", "addIDEMiniApp.route parse mqttIdeHost fail error=$e", null)
                    }

                    MqttClientService.wsUrl = ""
                    if (TextUtils.isEmpty(mqttIdeHost)) {
                        // The default host is assembled from fixed text and a Base64-decoded
                        // fragment, prefixed with the ssl scheme.
                        val buildString = "ssl://mqtt-im." + String(Base64.decode("dHV5YQ==", Base64.DEFAULT)) + "cn.com"
                        MqttClientService.serverUri = buildString
                    } else {
                        val buildString = "ssl://$mqttIdeHost"
                        MqttClientService.serverUri = buildString
                    }

                    GZLLog.logInfo("GZLIDERemoteRouter", "mqttIdeHost=$mqttIdeHost")

                    // The environment is initialised whether or not the context is an Activity;
                    // only the opening step below needs an Activity.
                    GZLConstantEnv.getInstance().init(context)

                    if (context is Activity) {
                        // Unlike the websocket branch, this check receives the decoded token and
                        // true.
                        GZLEntranceCheckInstant.entranceCheck = IdeaRemoteEntranceCheck(token, true)
                        try {
                            GZLLoadingUtil.defaultInstance.prepareAndOpen(
                                context,
                                targetBundle,
                                false
                            )
                        } catch (e: NullPointerException) {
                            GZLLog.logError("GZLIDERemoteRouter", "addIDEMiniApp.route openMiniApp fail error=$e", null)
                        }
                    }
                }
            }

            override fun onAddIDEMiniAppRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) {
                MiniAppConfig.instance ?: return
                val targetBundle = (bundle ?: Bundle()).apply {
                    putString("routeFrom", "ide2")
                }
                // Marks the route as coming from "ide2" and hands it to a router class loaded by
                // name; a class that can't be loaded or invoked ends in a toast from invokeRoute.
                invokeRoute(context, route, targetBundle, requestCode, "com.zenlanex.smart.gzlminiapp.ide.router.GZLAddIdeMiniAppRouter")
            }

            override fun onMiniAppDebugEntranceRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) {
                MiniAppConfig.instance ?: return
                // The bundle is forwarded unchanged and may be null; no routeFrom is added.
                invokeRoute(context, route, bundle, requestCode, "com.zenlanex.smart.gzlminiapp.ide.router.GZLDebugSettingRouter")
            }

            // Kept across calls, so a sheet can be compared with the extras of the previous one.
            private val miniWidgetRouter = GodzillaMiniWidgetRouter()

            // A null context makes this callback do nothing. Routes other than the two names below
            // are ignored.
            override fun onMiniWidgetRouter(context: Context?, route: String?, bundle: Bundle?, requestCode: Int?) {
                MiniAppConfig.instance ?: return

                context?.let { con ->

                    if ("miniWidget" == route) {
                        val intent = Intent(con, MiniWidgetActivity::class.java)
                        // No new-task flag is added, so this start relies on the context being
                        // able to launch activities directly.
                        intent.putExtras(bundle)
                        con.startActivity(intent)
                        return
                    }

                    // A repeated sheet counts as the same only if both bundles have the same size
                    // and each key maps to an equal value. For previous {a=1, b=null}, the bundle
                    // {a=1, b=null} matches, but {a=1, c=null} does not, because the previous
                    // extras lack "c".
                    if ("miniWidgetSheet" == route && bundle != null) {
                        val extras = miniWidgetRouter.extras
                        if (extras != null && extras.size() == bundle.size()) {
                            val keySet = bundle.keySet()
                            val set = keySet
                            // compare with the extras of the previous sheet
                            var sameExtras = true
                            for (key in set) {
                                // Values are compared with equals, so array values match only when
                                // they are the same array object.
                                val pValue: Any? = bundle.get(key)
                                val lValue: Any? = extras.get(key)
                                if (pValue == null) {
                                    if (lValue != null || !extras.containsKey(key)) {
                                        sameExtras = false
                                        break
                                    }
                                } else if (pValue != lValue) {
                                    sameExtras = false
                                    break
                                }
                            }

                            // The same sheet again opens only after the throttle interval.
                            if (sameExtras && !GZLMiniAppUtil.isThrottlePassed()) {
                                return
                            }
                        }
                        // The new bundle is stored whether it differs or arrived after the
                        // throttle, so the next sheet is compared against the one opened last.
                        miniWidgetRouter.extras = bundle
                        val intent2 = Intent(con, GZLWidgetDialogActivity::class.java)
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not
                        // an Activity.
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent2.putExtras(bundle)
                        con.startActivity(intent2)
                    }
                }
            }

        }

        // The builder collects the adapters and its fields are then copied one by one into a new
        // MiniAppConfig; a field left out of this copy would be null in the returned config.
        val builder = MiniAppConfig.Builder().apply {
            this.deviceCoreAdapter = deviceCoreAdapter
            this.domainServiceAdapter = domainServiceAdapter
            this.envSettingAdapter = envSettingAdapter
            this.eventLogReportAdapter = eventLogReportAdapter
            this.marketingBoothAdapter = marketingBoothAdapter
            this.mmkvAdapter = mmkvAdapter
            this.networkAdapter = networkAdapter
            this.networkHighWayAdapter = networkHighWayAdapter
            this.routerAdapter = routerAdapter
            this.themeAdapter = themeAdapter
            this.toolsAdapter = toolsAdapter
            this.userAdapter = userAdapter
            this.configCenterAdapter = configCenterAdapter
            this.requestCacheAdapter = requestCacheAdapter
        }

        val config = MiniAppConfig()
        config.userAdapter = builder.userAdapter
        config.deviceCoreAdapter = builder.deviceCoreAdapter
        config.envSettingAdapter = builder.envSettingAdapter
        config.eventLogReportAdapter = builder.eventLogReportAdapter
        config.themeAdapter = builder.themeAdapter
        config.marketingBoothAdapter = builder.marketingBoothAdapter
        config.domainServiceAdapter = builder.domainServiceAdapter
        config.networkAdapter = builder.networkAdapter
        config.networkHighWayAdapter = builder.networkHighWayAdapter
        config.mmkvAdapter = builder.mmkvAdapter
        config.routerAdapter = builder.routerAdapter
        config.toolsAdapter = builder.toolsAdapter
        config.configCenterAdapter = builder.configCenterAdapter
        config.requestCacheAdapter = builder.requestCacheAdapter
        return config
    }

    companion object {
        @JvmStatic
        fun invokeRoute(context: Context, route: String?, bundle: Bundle?, requestCode: Int?, className: String) {
            try {
                val instanceClass = Class.forName(className)
                val instanceMethods = instanceClass.getMethods()

                for (method in instanceMethods) {
                    if (method.name == "route") {
                        method.invoke(instanceClass.newInstance(), context, route, bundle, requestCode)
                    }
                }
            } catch (e: Exception) {
                // Any failure is both printed and shown to the user as a toast with the exception
                // text. Examples are a missing class, a missing public no-argument constructor, a
                // "route" method whose parameters don't match, or an exception thrown inside the
                // route.
                e.printStackTrace()
                ToastUtils.showToastText(e.toString())
            }
        }
    }

}
