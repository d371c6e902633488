/*
 * Starts the app's SDKs only after privacy consent and sets up how unresolved routes and services
 * are handled. onCreate registers the activity lifecycle callbacks and starts the pipe that may
 * run before consent. When consent is already stored, it calls initializeAfterPrivacyConsent. That
 * method initialises the home SDK in every process, but sets up the biz bundle, camera, login
 * listener and push only in the main process. initializeIfConsented and syncCurrentHome can be
 * called later to finish setup. The two volatile flags are each checked before and inside
 * synchronized(this), so each step runs at most once across threads.
 */
package com.tuya.appsdk.sample

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebView
import com.zenlanex.smart.gzlminiapp.core.extapi.GodzillaExtApiManager
import com.sytanix.R
import com.sytanix.baselib.utils.AppContext
import com.cyrifen.smart.miniappclient._ThingMiniDevelopClient
import com.calverex.smart.android.user.api.IBooleanCallback
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.device.list.ToastRunnable
import com.calverex.smart.device_detail.cell.NeedLoginRunnable
import com.calverex.smart.framework.config.ModuleConfigLoader
import com.calverex.smart.framework.config.PageRouteModel
import com.calverex.smart.framework.pipeline.PipeLineManagerImpl
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.login.skt.LoginSktApiServiceImpl
import com.calverex.smart.login.skt.api.service.ISktLoginApiService
import com.calverex.smart.optimus.sdk.ThingOptimusSdk
import com.calverex.smart.sdk.api.INeedLoginListener
import com.tuya.appsdk.sample.main.DeviceManagementExtApi
import com.tuya.appsdk.sample.main.DevicePanelActionCoordinator
import com.tuya.appsdk.sample.main.DevicePanelActionRequestParser
import com.tuya.appsdk.sample.main.DevicePanelActionRouterActivity
import com.tuya.appsdk.sample.main.DevicePanelLoadingRecovery
import com.tuya.appsdk.sample.main.disableActivityTransition
import com.tuya.appsdk.sample.privacy.PrivacyConsentStore
import com.tuya.appsdk.sample.push.SytaNixPushManager
import com.tuya.appsdk.sample.resource.HomeModel
import com.tuya.appsdk.sample.ui.SytaNixSystemBars
import com.tuya.smart.android.demo.camera.CameraUtils
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class BaseApplication : Hilt_BaseApplication() {
    /**
     * Set last in initializeAfterPrivacyConsent, in any process. It is set even where the biz
     * bundle was skipped, so it means that the SDK setup for this process is done.
     */
    @Volatile
    private var bizBundleReady = false

    /**
     * True once initializeBizBundle has run. It is volatile so other threads see the write, and a
     * JvmField so Java callers read the field directly.
     */
    @Volatile
    @JvmField
    var coreInitialized = false

    val isCoreInitialized: Boolean
        get() = coreInitialized

    /**
     * Runs initializeAfterPrivacyConsent first so the SDK exists before the bundle. In the main
     * process that call already sets coreInitialized, so the block below only runs where the flag
     * is still false, such as a secondary process.
     */
    fun initializeIfConsented() {
        if (!PrivacyConsentStore.isPrivacyConsentAccepted(this)) return
        if (!initializeAfterPrivacyConsent() || coreInitialized) return
        // Checks the flag again under the lock so two callers that both passed the outer test
        // cannot both initialise the bundle.
        synchronized(this) {
            if (coreInitialized) return
            initializeBizBundle()
            coreInitialized = true
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Application.getProcessName exists only from API 28, so older devices get no suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if (processName != base.packageName) {
                // Must run before any WebView starts in this process, which is why it sits in
                // attachBaseContext. On Android P and later, processes sharing one WebView data
                // directory fail, so each secondary process gets its own suffix. For example,
                // "com.sytanix:push" gives "push", and a name with no colon gives "secondary".
                processName.substringAfter(':', "secondary")
                    .replace(Regex("[^A-Za-z0-9_.-]"), "_")
                    .takeIf(String::isNotBlank)
                    ?.let(WebView::setDataDirectorySuffix)
            }
        }
    }

    /**
     * Returns false only when consent is missing. Otherwise it returns true, whether this call or
     * an earlier one did the work. It takes the same lock as initializeIfConsented, so the two
     * never interleave.
     */
    fun initializeAfterPrivacyConsent(): Boolean {
        if (!PrivacyConsentStore.isPrivacyConsentAccepted(this)) return false
        if (bizBundleReady) return true
        synchronized(this) {
            if (bizBundleReady) return true
            ThingHomeSdk.init(this)
            ThingHomeSdk.setDebugMode(false)
            // Secondary processes stop after the SDK init and debug setting above.
            if (isMainProcess()) {
                initializeBizBundle()
                // Set here so a later initializeIfConsented in this process does not run the
                // bundle setup a second time.
                coreInitialized = true
                ThingOptimusSdk.init(this)
                CameraUtils.initialize(this)
                ThingHomeSdk.setOnNeedLoginListener(object : INeedLoginListener {
                    override fun onNeedLogin(context: Context) {
                        // Posted to the main looper so the runnable runs on the UI thread
                        // whichever thread reports that a login is needed.
                        Handler(Looper.getMainLooper()).post(NeedLoginRunnable(this@BaseApplication, 29))
                    }
                })
                SytaNixPushManager.initialize(this)
            }
            // Set only after every step. If a step throws, the flag stays false and the next call
            // retries the whole sequence.
            bizBundleReady = true
            return true
        }
    }

    private fun initializeBizBundle() {
        BizBundleInitializer.init(this, object : RouteEventListener {
            // Called for routes that no module resolved. Both target and originUrl are tested,
            // since either may carry the device-action URI. Of the other routes, only
            // "login_qrlogin" is handled; the rest are logged.
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {
                val target = urlBuilder.target ?: urlBuilder.originUrl
                if (!DevicePanelActionRequestParser.isDeviceActionUri(target) &&
                    !DevicePanelActionRequestParser.isDeviceActionUri(urlBuilder.originUrl)
                ) {
                    if (urlBuilder.target == "login_qrlogin") {
                        // The token is trimmed, so a missing or blank token shows the invalid-scan
                        // toast and stops.
                        val token = urlBuilder.params?.getString("token")?.trim().orEmpty()
                        if (token.isEmpty()) {
                            showToast(R.string.profile_settings_scan_invalid)
                            return
                        }
                        val homeId = HomeModel.getCurrentHome(this@BaseApplication)
                        // A home id of zero or below counts as no home selected, so authorisation
                        // is not attempted.
                        if (homeId <= 0) {
                            showToast(R.string.profile_settings_scan_home_required)
                            return
                        }
                        val user = ThingHomeSdk.getUserInstance().user
                        // Takes the first non-empty trimmed value. For example, a phoneCode of "
                        // " with a countryCode extra of "1" gives "1". If both are missing or
                        // blank, a toast is shown and the method returns.
                        val areaCode = listOfNotNull(
                            user?.phoneCode,
                            user?.extras?.get("countryCode")?.toString(),
                        ).map(String::trim).firstOrNull(String::isNotEmpty) ?: run {
                            showToast(R.string.profile_settings_scan_country_unavailable)
                            return
                        }
                        showToast(R.string.profile_settings_scan_authorizing)
                        ThingHomeSdk.getUserInstance().QRcodeAuth(
                            areaCode,
                            homeId,
                            token,
                            object : IBooleanCallback {
                                override fun onSuccess() {
                                    showToast(R.string.profile_settings_scan_login_authorized)
                                }

                                override fun onError(code: String?, error: String?) {
                                    // Prefers the error text, then the code, then a generic
                                    // string. For example, error null and code "E100" give "E100".
                                    val detail = error?.takeIf(String::isNotBlank)
                                        ?: code?.takeIf(String::isNotBlank)
                                        ?: getString(R.string.auth_request_failed)
                                    Handler(Looper.getMainLooper()).post(
                                        ToastRunnable(
                                            21,
                                            this@BaseApplication,
                                            getString(R.string.profile_settings_scan_login_failed, detail),
                                        ),
                                    )
                                }
                            },
                        )
                        // This return keeps the QR route from reaching the "Unimplemented route"
                        // log below.
                        return
                    }
                    Log.e("SytaNixRoute", "Unimplemented route $errorCode: ${urlBuilder.target}")
                    return
                }
                // Device-panel action routes open the native router activity.
                val context: Context = urlBuilder.context
                    ?: DevicePanelActionCoordinator.currentActivity.get()
                    ?: this@BaseApplication
                val intent = Intent(context, DevicePanelActionRouterActivity::class.java)
                // Route params become extras, with an empty Bundle when there are none. The URL
                // extra prefers originUrl and falls back to the resolved target.
                intent.putExtras(urlBuilder.params ?: Bundle())
                intent.putExtra("__sytanix_route_url", urlBuilder.originUrl ?: target)
                val isActivity = context is Activity
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-activity context. The transition can only be turned off when an activity
                // started it.
                if (!isActivity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
                if (isActivity) {
                    disableActivityTransition(context as Activity)
                }
            }
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {
                Log.e("SytaNixService", "Unimplemented service: $serviceName")
            }
        })
        BizBundleInitializer.registerService(ISktLoginApiService::class.java, LoginSktApiServiceImpl())
        // Failures here are only logged, so the rest of the bundle setup still runs.
        runCatching {
            val pageRouteMap = ModuleConfigLoader.getInstance().pageRouteMap
                ?: throw IllegalArgumentException("Tuya page-route map is unavailable")
            pageRouteMap["sytanix_device_panel_action"] = PageRouteModel().apply {
                name = DevicePanelActionRouterActivity::class.java.name
                replace = false
            }
        }.onFailure { error ->
            Log.e("DevicePanelAction", "Unable to register native route in Tuya's source model", error)
        }
        // The dispatcher may already have loaded its routes, so register there as well.
        runCatching {
            // Reaches the dispatcher singleton and its private map through reflection. A missing
            // class, method or field throws, and onFailure logs it.
            val dispatcherClass = Class.forName("com.calverex.smart.framework.router.PageRouteDispatcher")
            val dispatcher = dispatcherClass.getDeclaredMethod("getInstance")
                .apply { isAccessible = true }
                .invoke(null)
                ?: throw IllegalArgumentException("Tuya page-route dispatcher is unavailable")
            val routes = dispatcherClass.getDeclaredField("mLoadedTargetMap")
                .apply { isAccessible = true }
                .get(dispatcher) as? MutableMap<String, Any?>
                ?: throw IllegalStateException("Tuya dispatcher's route map is unavailable")
            routes["sytanix_device_panel_action"] = DevicePanelActionRouterActivity::class.java
        }.onFailure { error ->
            Log.e("DevicePanelAction", "Unable to register native route in Tuya's live dispatcher", error)
        }
        // Resolves the route back as a check. Any result other than the router activity, including
        // null after a failure, is logged, and setup continues.
        val resolvedRoute = runCatching {
            UrlRouter.resolvePage("sytanix_device_panel_action")
        }.getOrElse { error ->
            Log.e("DevicePanelAction", "Unable to resolve native device-panel route", error)
            null
        }
        if (resolvedRoute != DevicePanelActionRouterActivity::class.java) {
            Log.e(
                "DevicePanelAction",
                "Native device-panel route is unavailable; target=${resolvedRoute?.name}",
            )
        }
        // Checked again inside the lock so concurrent callers create at most one instance.
        if (_ThingMiniDevelopClient.b == null) {
            synchronized(_ThingMiniDevelopClient.a) {
                if (_ThingMiniDevelopClient.b == null) {
                    _ThingMiniDevelopClient.b = _ThingMiniDevelopClient()
                }
            }
        }
        // Registers DeviceManagementExtApi under the module name "sytanixDeviceManagement" in the
        // mini-app extension API manager.
        GodzillaExtApiManager.getInstance()
            .moduleClasses["sytanixDeviceManagement"] = DeviceManagementExtApi::class.java
        // The app-start pipelines (PIPE_LINE_APPLICATION_SYNC/ASYNC), once consent is given: the
        // mini-app container's start (Fresco, the pre-installed mini-apps, each home's panels) among them.
        PipeLineManagerImpl.startSplashCreatePipeline()
        // Links the bundle's family service to HomeModel, so the bundle and the app read and write
        // the same current home. shiftCurrentFamily runs the base behaviour before storing the id.
        BizBundleInitializer.registerService(
            AbsBizBundleFamilyService::class.java,
            object : AbsBizBundleFamilyService() {
                override fun getCurrentHomeId(): Long {
                    return HomeModel.getCurrentHome(this@BaseApplication)
                }

                override fun shiftCurrentFamily(homeId: Long, tag: String?) {
                    super.shiftCurrentFamily(homeId, tag)
                    HomeModel.setCurrentHome(this@BaseApplication, homeId)
                }
            },
        )
        // A user already logged in at this point produces no login event, so the bundle is told of
        // the login directly.
        if (ThingHomeSdk.getUserInstance().isLogin) {
            BizBundleInitializer.onLogin()
        }
    }

    /**
     * The main process is the one whose name equals the package name. Before API 28 it looks up
     * its own pid among the running processes; if no match is found, the name is null and the
     * result is false.
     */
    private fun isMainProcess(): Boolean {
        val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            val pid = android.os.Process.myPid()
            getSystemService(ActivityManager::class.java)
                ?.runningAppProcesses
                ?.firstOrNull { it.pid == pid }
                ?.processName
        }
        return processName == packageName
    }

    /**
     * Posts the toast to the main looper so it can be called from SDK callbacks on any thread.
     */
    private fun showToast(messageResId: Int) {
        Handler(Looper.getMainLooper()).post(
            ToastRunnable(21, this, getString(messageResId)),
        )
    }

    /**
     * Returns false for an id of zero or below, for a missing relation service, or when any
     * exception is thrown. It returns true only when the service's current gid equals homeId
     * afterwards. For example, homeId 5 when 5 is already current skips the shift and returns
     * true.
     */
    fun syncCurrentHome(homeId: Long, name: String?): Boolean {
        if (homeId <= 0) return false
        // Makes sure the bundle is set up before the relation service is looked up. Without
        // consent this does nothing, and the lookup may fail.
        initializeIfConsented()
        val relationService = MicroContext.findServiceByInterface<AbsRelationService>(
            AbsRelationService::class.java.name,
        ) ?: run {
            Log.e("SytaNixRelation", "BizBundle relation service is unavailable")
            return false
        }
        return runCatching {
            if (relationService.currentGid != homeId) {
                // A blank or null name falls back to the home bean's name, or to an empty string
                // when there is no bean.
                relationService.shiftCurrentRelation(
                    homeId,
                    name?.takeIf { it.isNotBlank() }
                        ?: ThingHomeSdk.newHomeInstance(homeId).homeBean?.name.orEmpty(),
                )
            }
            relationService.currentGid == homeId
        }.getOrElse { error ->
            Log.e("SytaNixRelation", "Unable to synchronize current home $homeId", error)
            false
        }
    }

    /**
     * Lifecycle callbacks are registered before any SDK init, so the first activity is observed.
     * The pre-consent pipe always runs, and the rest only runs with stored consent.
     */
    override fun onCreate() {
        super.onCreate()
        // The brand's screens and requests read the application through AppContext and the brand's
        // application holder.
        AppContext.getInstance().init(this)
        com.sytanix.baselib.BaseApplication.sApplication = this
        registerActivityLifecycleCallbacks(SytaNixSystemBars)
        registerActivityLifecycleCallbacks(DevicePanelActionCoordinator)
        registerActivityLifecycleCallbacks(DevicePanelLoadingRecovery())
        // The app-create pipes, those that may run before consent (the compliance list's).
        PipeLineManagerImpl.startAppCreatePipe()
        if (PrivacyConsentStore.isPrivacyConsentAccepted(this)) {
            initializeAfterPrivacyConsent()
        }
    }

}
