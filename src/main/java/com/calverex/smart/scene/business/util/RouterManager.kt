/*
 * Navigation helper for scene screens. Most methods put extras into a Bundle, wrap a route name in
 * a UrlBuilder and pass it to UrlRouter.execute. Others build "<scheme>://" URLs directly, or
 * start the map picker or the Google comment guide. launchUrlInUnified picks a launcher from the
 * url's prefix. Home name and relation id are read from RelationUtil on each call, so a launch
 * always carries the current values. Callers that expect a result pass a requestCode, and the
 * scheme-URL paths pass -1 when none is given.
 */
package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.google.comment.api.ThingGoogleCommentManager
import com.calverex.smart.map.bean.ThingMapResult
import com.calverex.smart.map.starter.ThingMapStarter
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.thingtangramapi.TangramApiService

import java.util.Locale

/**
 * 场景页面的跳转控制类
 */
object RouterManager {

    private const val TAG = "RouterManager"
    /**
     * Route names that UrlBuilder resolves to target pages. Extras travel with them in a Bundle
     * under string keys that the target pages read.
     */
    private const val HOME_ROUTER = "home"
    private const val WEB_CONTENT_ROUTER = "thingweb"
    private const val LOCATION_SETTING_ROUTER = "map_location_setting"
    private const val FAMILY_UPDATE_MAP_ROUTER = "family_location_setting"
    private const val GEOFENCING_MAP_ROUTER = "map_geofence"
    private const val SPEECH_VOICE_ROUTER = "speech"
    private const val BIND_MOBILE_ROUTER = "completeInformation"
    private const val GEO_PERMISSION_ROUTER = "request_permission_activity"
    private const val LOGIN_ROUTER = "activity_login"
    private const val PERSON_INFO_ROUTER = "personal_info"
    private const val IPC_ROUTER = "camera_mutli_panel"

    /**
     * 启动app
     */
    fun launchApp(context: Context) {
        // Lowercases the router scheme and opens the bare "<scheme>://" URL. The intent is
        // restricted to this app's package, so it cannot resolve to another app.
        try {
            val uri =
                Uri.parse(UrlRouter.getScheme().lowercase(Locale.getDefault()) + "://")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK is needed because the context may be an application or service context, and
            // starting an activity from one without this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setPackage(context.applicationInfo.packageName)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // If no activity handles the scheme, the app falls back to starting the splash
            // activity component directly as a main intent. A failure there is only logged, so the
            // call never throws.
            L.e(TAG, "scheme: " + UrlRouter.getScheme() + " activity not found. cause: " + e.cause)
            try {
                val intent =
                    Intent.makeMainActivity(ComponentName(context, "com.smart.ThingSplashActivity"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setPackage(context.applicationInfo.packageName)
                context.startActivity(intent)
            } catch (e: Exception) {
                L.e(TAG, "main activity can not launch. cause: " + e.cause)
            }
        }
    }

    /**
     * 启动场景Tab页面
     */
    fun launchSceneTab(context: Context, tab: String = "thing_scene") {
        // The tab name goes under the "tab" key to the home route and defaults to "thing_scene"
        // when the caller gives none.
        val bundle = Bundle()
        bundle.putString("tab", tab)
        val builder = UrlBuilder(context, HOME_ROUTER)
        builder.putExtras(bundle)
        UrlRouter.execute(builder)
    }

    /**
     * 跳转网页
     */
    fun launchWebContent(context: Context, url: String, requestCode: Int? = null) {
        val bundle = Bundle()
        bundle.putString("Uri", url)
        val builder = UrlBuilder(context, WEB_CONTENT_ROUTER)
        // The request code is set only when one is given, so without it the page is launched
        // without expecting a result.
        if (requestCode != null) {
            builder.setRequestCode(requestCode)
        }
        builder.putExtras(bundle)
        UrlRouter.execute(builder)
    }

    /**
     * 跳转RN页
     */
    fun launchRN(context: Context, url: String, bundle: Bundle? = null, requestCode: Int? = null) {
        // Prefixes the path with the router scheme, so "rnContainer?id=1" becomes
        // "<scheme>://rnContainer?id=1". A null requestCode becomes -1.
        UrlRouter.execute(
            context,
            UrlRouter.getScheme() + "://" + url,
            bundle,
            requestCode ?: -1
        )
    }

    /**
     * 跳转小程序
     */
    fun launchMiniApp(
        context: Context,
        url: String,
        bundle: Bundle? = null,
        requestCode: Int? = null
    ) {
        UrlRouter.execute(
            context,
            UrlRouter.getScheme() + "://" + url,
            bundle,
            requestCode ?: -1
        )
    }

    /**
     * 按url类型统一跳转
     */
    fun launchUrlInUnified(
        context: Context,
        url: String,
        bundle: Bundle? = null,
        requestCode: Int? = null
    ) {
        // The prefixes are checked in order: "miniApp", "rnContainer", then "http". Any other url,
        // including one that already carries a scheme, goes to UrlRouter unchanged. The web branch
        // takes no bundle, so extras passed with an http url are not forwarded.
        if (isMiniAppUrl(url)) {
            L.i(TAG, "launchMiniApp url: $url")
            launchMiniApp(context, url, bundle, requestCode)
        } else if (isRnPageUrl(url)) {
            L.i(TAG, "launchRN url: $url")
            launchRN(context, url, bundle, requestCode)
        } else if (isH5Url(url)) {
            L.i(TAG, "launchWebContent url: $url")
            launchWebContent(context, url, requestCode)
        } else {
            L.i(TAG, "launchUrlInUnified url: $url")
            UrlRouter.execute(context, url, bundle, requestCode ?: -1)
        }
    }

    /**
     * 跳转设置位置页面，requestCode必传
     */
    fun launchLocationMap(context: Context, requestCode: Int) {
        // The request code is required here because the chosen location comes back through the
        // caller's result callback.
        val builder = UrlBuilder(context, LOCATION_SETTING_ROUTER)
        builder.setRequestCode(requestCode)
        UrlRouter.execute(builder)
    }

    /**
     * 跳转设置家庭地址
     */
    fun launchFamilyUpdateMap(context: Context, requestCode: Int) {
        val bundle = Bundle()
        // A null home name is sent as an empty string. The "familyUpdate" flag tells the map page
        // to edit the current home rather than create one.
        bundle.putString("familyName", RelationUtil.getHomeName() ?: "")
        bundle.putLong("homeId", RelationUtil.getRelationId())
        bundle.putBoolean("familyUpdate", true)
        val builder = UrlBuilder(context, FAMILY_UPDATE_MAP_ROUTER)
        builder.setRequestCode(requestCode)
        builder.putExtras(bundle)
        UrlRouter.execute(builder)
    }

    /**
     * 跳转设置围栏
     */
    fun launchGeofencingMap(
        context: Context,
        callback: (geofenceDesc: String, centerLatitude: Double, centerLongitude: Double, radius: Int) -> Unit,
        extraInfo: ConditionExtraInfo? = null
    ) {
        // Auto-locate is on by default. When extraInfo has a center, the map opens at that point
        // with the saved radius and auto-locate is turned off, so editing keeps the existing fence
        // in place. A missing latitude or longitude key falls back to 0.0.
        val starter = ThingMapStarter(context)
        starter.setTitle(context.getString(R.string.thing_geofence_maptitle))
            .setAutoLocate(true)
        extraInfo?.let {
            if (it.center != null){
                starter.setLocation(it.center["latitude"]?.toDouble() ?: 0.0, it.center["longitude"]?.toDouble() ?: 0.0)
                    .setGeofenceRadiusMeters(it.radius)
                    .setAutoLocate(false)
            }
        }

        // The fence radius cannot go below 100 meters. The picker shows a confirm button, and
        // Google map search is hidden.
        starter.setGeofenceMinRadiusMeters(100)
            .showConfirmButton(true)
            .setGeofence(true)
            .showSearchForGoogleMap(false)
            .setCallback(object : ThingMapStarter.Callback {

                // Forwards the confirmed address, center and radius to the caller's lambda in that
                // order.
                override fun onLocationConfirm(result: ThingMapResult) {
                    callback.invoke(
                        result.address,
                        result.latitude,
                        result.longitude,
                        result.geofenceRadiusMeters
                    )
                }
            }).start()
    }

    /**
     * 跳转Google评论提交面板
     */
    fun launchGoogleComment(context: Context) {
        // The guide opens only when the remote config switch for scenes is on. Otherwise the call
        // does nothing.
        if (isReport()) {
            val bundle = Bundle()
            bundle.putInt("type", 2)
            ThingGoogleCommentManager.getInstance().launchGoogleCommentGuide(context, bundle)
        }
    }

    /**
     * 跳转语音界面
     */
    fun launchSpeech(context: Context) {
        UrlRouter.execute(UrlBuilder(context, SPEECH_VOICE_ROUTER))
    }

    /**
     * 跳转手机号设置页面
     */
    fun launchBindMobile(context: Context) {
        val bundle = Bundle()
        bundle.putString("mobile", "")
        bundle.putInt("viewType", 7)

        val builder = UrlBuilder(context, BIND_MOBILE_ROUTER)
        builder.putExtras(bundle)
        UrlRouter.execute(builder)
    }

    /**
     * 跳转地址权限申请页面
     */
    fun launchGeoPermission(context: Context, requestCode: Int) {
        val builder = UrlBuilder(context, GEO_PERMISSION_ROUTER)
        builder.setRequestCode(requestCode)
        UrlRouter.execute(builder)

    }

    /**
     * 判断是否是小程序跳转
     */
    private fun isMiniAppUrl(url: String): Boolean {
        // A case-sensitive prefix check, so "MiniApp..." does not match.
        return url.startsWith("miniApp")
    }

    /**
     * 判断是否是H5跳转
     */
    private fun isH5Url(url: String): Boolean {
        // Any url beginning with "http" already matches, and this includes "https".
        return url.startsWith("http") || url.startsWith("https")
    }

    /**
     * 读取配置中场景的Google评论开关
     */
    private fun isReport(): Boolean {
        // Returns false when the Tangram service is not found, when the "googleComment:config"
        // path is missing, or when "sceneSwitch" is absent.
        var isOpen = false
        val apiService = MicroContext.findServiceByInterface(
            TangramApiService::class.java.name
        ) as TangramApiService?
        apiService?.let {
            val valueGetter = apiService.path("googleComment:config")
            valueGetter?.let {
                isOpen = valueGetter.valueBoolean("sceneSwitch", false)
            }
        }
        return isOpen
    }

    /**
     * 判断是否是RN页面
     */
    private fun isRnPageUrl(url: String): Boolean {
        return url.startsWith("rnContainer")
    }

    /**
     * 跳转登录页面
     */
    fun launchLogin(context: Context) {
        UrlRouter.execute(UrlBuilder(context, LOGIN_ROUTER))
    }

    fun launchPersonInfo(context: Context) {
        UrlRouter.execute(UrlBuilder(context, PERSON_INFO_ROUTER))
    }

    fun launchIPC(context: Context) {
        // Does nothing while the relation id is 0. Otherwise the current id is passed as "homeId".
        if (RelationUtil.getRelationId() != 0L) {
            val bundle = Bundle()
            bundle.putLong("homeId", RelationUtil.getRelationId())
            val builder = UrlBuilder(context, IPC_ROUTER)
            builder.putExtras(bundle)
            UrlRouter.execute(builder)
        }
    }

    fun launchShoppingDevice(context: Context, shopUrl: String) {
        // The shop URL is passed to the router as-is, with no scheme prefix and no extras.
        UrlRouter.execute(context, shopUrl)
    }

    fun launchServiceShopping(context: Activity, url: String, requestCode: Int) {
        if (!url.isBlank()) {
            val shopUrl =
                Uri.parse(url).buildUpon()
                    .appendQueryParameter("clientId",context.resources.getInteger(R.integer.appId).toString() )
                    .appendQueryParameter("lang", Locale.getDefault().language)
                    .appendQueryParameter("homeId", RelationUtil.getRelationId().toString())
                    .build()
                    .toString()

            launchWebContent(context, shopUrl, requestCode)
        } else {
            UIUtil.showToast(
                context,
                context.getString(R.string.no_sms_or_call_services)
            )
        }

    }

}
