/*
 * Acts as a process-wide singleton that loads one implementation per feature service interface
 * when it is built, hands those implementations out by class, and wraps a few app settings kept in
 * preferences. The service map is filled once in init. getService looks entries up by the
 * interface's binary name. Push services are stored under that name plus a provider suffix, and
 * the one returned is chosen by whether the SDK reports the China region. Most other methods
 * forward to a looked-up service and do nothing when it is absent. In init, PSSDK startup is
 * chained behind push id delivery.
 */
package com.sytanix.common.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.AppContext
import com.sytanix.baselib.utils.LogTools
import com.sytanix.baselib.utils.SPUtils
import com.sytanix.baselib.utils.ServiceLoader
import com.sytanix.basesdk.PSSDK
import com.sytanix.basesdk.SdkInitOptions
import com.sytanix.basesdk.bean.ConfigUrl
import com.sytanix.basesdk.bean.ProductModel
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.utils.SdkGlobalManager
import com.sytanix.baseui.listener.FinishEvent
import com.sytanix.baseui.utils.ImageLoader
import com.sytanix.common.autoservice.IAddDeviceService
import com.sytanix.common.autoservice.IDryingBoxService
import com.sytanix.common.autoservice.IFeedbackService
import com.sytanix.common.autoservice.IFeederService
import com.sytanix.common.autoservice.ILangService
import com.sytanix.common.autoservice.ILitterBoxService
import com.sytanix.common.autoservice.IMainService
import com.sytanix.common.autoservice.IMessageService
import com.sytanix.common.autoservice.IOneKeyLoginService
import com.sytanix.common.autoservice.IPicTakerService
import com.sytanix.common.autoservice.IPurifierService
import com.sytanix.common.autoservice.IPushService
import com.sytanix.common.autoservice.IResourceService
import com.sytanix.common.autoservice.IShareDeviceService
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.autoservice.IUserCenterService
import com.sytanix.common.autoservice.IWaFo2Service
import com.sytanix.common.autoservice.IWaterFountainService
import com.sytanix.common.autoservice.WebViewService
import com.sytanix.common.bean.MessageSummary

import org.greenrobot.eventbus.EventBus

/**
 * The private constructor and InstanceHolder mean the map is built lazily on the first access of
 * instance, and JVM class initialization runs that construction only once.
 */
class AppGlobalManager private constructor() {

    /**
     * Keys are Class.name strings. The map is written only while the instance is being built, and
     * later reads rely on it not changing afterwards.
     */
    private var serviceMap: HashMap<String, Any> = hashMapOf()

    init {
        val clazzList = arrayListOf(
            IUserCenterService::class.java,
            IMainService::class.java,
            ILangService::class.java,
            IPicTakerService::class.java,
            IShareDeviceService::class.java,
            IFeedbackService::class.java,
            WebViewService::class.java,
            IThingSmartService::class.java,
            IFeederService::class.java,
            IDryingBoxService::class.java,
            ILitterBoxService::class.java,
            IPurifierService::class.java,
            IWaterFountainService::class.java,
            IWaFo2Service::class.java,
            IResourceService::class.java,
            IAddDeviceService::class.java,
            IOneKeyLoginService::class.java,
            IMessageService::class.java,
        )
        // Each interface is keyed by its fully qualified name, so a lookup only hits when it
        // passes that exact interface; a subclass or any other class gets null.
        clazzList.forEach {
            serviceMap[it.name] = ServiceLoader.load(it)
        }
        // Push services are registered per provider, keyed as "<interface>_<provider>"
        arrayListOf("JiGuang", "Fcm").forEach {
            serviceMap[IPushService::class.java.name + "_$it"] =
                ServiceLoader.load(IPushService::class.java, it)
        }
    }

    companion object {
        const val TAG = "AppGlobalManager"
        const val KEY_CONFIG_URL = "configUrl"
        /**
         * The JvmName rename keeps this property's Java getter from clashing with the JvmStatic
         * getInstance() function below.
         */
        val instance: AppGlobalManager
            @JvmName("instanceProperty") get() = InstanceHolder.instance

        @JvmStatic
        fun getInstance(): AppGlobalManager = instance

        fun <T> getService(clazz: Class<T>): T? {
            return instance.getService(clazz)
        }

        fun <T> getService(clazz: Class<T>, tag: String): T? {
            return instance.getService(clazz, tag)
        }

        /**
         * The reified shortcut lets callers write getService<IMainService>(), which resolves to
         * the Class-based overload.
         */
        inline fun <reified T> getService(): T? = getService(T::class.java)
    }

    private object InstanceHolder {
        val instance = AppGlobalManager()
    }

    /**
     * Posts a FinishEvent on the default EventBus, so closing screens depends on subscribers
     * handling that event.
     */
    fun exitApp() {
        EventBus.getDefault().post(FinishEvent())
    }

    var configUrl: ConfigUrl?
        get() {
            val context = AppContext.getInstance().context
            // When nothing is cached, the getter returns a fresh default ConfigUrl rather than
            // null, so null can only come back if fromJson yields it.
            val jsonCache = SPUtils[context, KEY_CONFIG_URL, ""] as String
            return if (TextUtils.isEmpty(jsonCache)) ConfigUrl() else AppBaseUtils.fromJson(
                jsonCache,
                ConfigUrl::class.java
            )
        }
        set(configUrl) {
            val context = AppContext.getInstance().context
            // A null ConfigUrl, or a null result from toJson, is stored as an empty string, which
            // the getter then reads back as a default ConfigUrl.
            SPUtils.put(context, KEY_CONFIG_URL, AppBaseUtils.toJson(configUrl) ?: "")
        }

    var firstBoot: Boolean
        get() {
            val context = AppContext.getInstance().context
            // Defaults to true when the key is absent, so a fresh install reports first boot until
            // false is written.
            return SPUtils[context, "is_first_boot", true] as Boolean
        }
        set(first) {
            val context = AppContext.getInstance().context
            SPUtils.put(context, "is_first_boot", first)
        }

    var appId: String
        get() {
            val context = AppContext.getInstance().context
            // Returns an empty string until a value has been stored.
            return SPUtils[context, "key_appId", ""] as String
        }
        set(appId) {
            val context = AppContext.getInstance().context
            SPUtils.put(context, "key_appId", appId)
        }

    val localCountryCode: String
        get() = SdkGlobalManager.instance.country.code

    /**
     * Only setPublishValue can change it. It is not persisted, so every new process starts with
     * false.
     */
    var isPublish: Boolean = false
        private set

    fun setPublishValue(isPublish: Boolean) {
        this.isPublish = isPublish
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getService(clazz: Class<T>): T? {
        // IPushService skips the plain key. When isChina() is true the JiGuang entry is returned,
        // otherwise the Fcm entry; for example, outside China the key read is the interface name
        // followed by "_Fcm".
        if (clazz == IPushService::class.java) {
            return if (SdkGlobalManager.instance.isChina()) {
                serviceMap[clazz.name + "_JiGuang"] as T?
            } else {
                serviceMap[clazz.name + "_Fcm"] as T?
            }
        }
        // The cast is unchecked. A missing key yields null, and the result relies on init having
        // stored an instance of clazz under that name.
        return serviceMap[clazz.name] as T?
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getService(clazz: Class<T>, tag: String): T? {
        // The tag lookup bypasses the region choice: tag "JiGuang" returns that push entry in any
        // country, and an unknown tag gives null.
        return serviceMap[clazz.name + "_" + tag] as T?
    }

    /**
     * This and the page helpers below call through with ?., so when a module's service is absent
     * they do nothing or return null.
     */
    fun startMessagePage() {
        getService(IMessageService::class.java)?.startMessagePage()
    }

    fun getMessageCenterFragment(): Fragment? {
        return getService(IMessageService::class.java)?.getMessageCenterFragment()
    }

    suspend fun getMessageSummary(): MessageSummary? {
        return getService(IMessageService::class.java)?.getMessageSummary()
    }

    fun startShareDevicePage() {
        getService(IShareDeviceService::class.java)?.startShareDevicePage()
    }

    fun addShareDevicePage(did: String) {
        getService(IShareDeviceService::class.java)?.addAccount(did)
    }

    fun startHelpPage() {
        getService(IFeedbackService::class.java)?.startHelpPage()
    }

    fun startWebViewActivity(
        requireContext: Context,
        url: String,
        title: String = "",
        isShowActionBar: Boolean = false,
        canNativeRefresh: Boolean = false
    ) {
        getService(WebViewService::class.java)?.startWebViewActivity(
            requireContext,
            url,
            title,
            isShowActionBar,
            canNativeRefresh
        )
    }

    fun startWebViewActivityWithExtra(
        requireContext: Context,
        url: String,
        extra: HashMap<String, String>,
        title: String = "",
        isShowActionBar: Boolean = false,
        canNativeRefresh: Boolean = false
    ) {
        // The extra map is serialized to JSON before it is forwarded, and an empty string is
        // passed if toJson returns null.
        getService(WebViewService::class.java)?.startWebViewActivityWithExtra(
            requireContext,
            url,
            title,
            isShowActionBar,
            canNativeRefresh,
            AppBaseUtils.toJson(extra) ?: ""
        )
    }

    fun startAppConfigPage() {
        getService(IMainService::class.java)?.startAppConfigPage()
    }

    fun startMainPage(activity: Activity) {
        getService(IMainService::class.java)?.startMainPage(activity)
    }

    /**
     * context is cast to Application in several places, so it must be the Application object
     * itself or a ClassCastException is thrown.
     */
    fun init(context: Context, isReadPrivacy: Boolean, isDebug: Boolean) {
        LogTools.debug(TAG, "init package: ${context.packageName}")

        getService(IPushService::class.java)?.init(context, isReadPrivacy, isDebug)
        // PSSDK.init runs only inside onSuccess. Without a push service, or without a successful
        // push id, the SDK is not started here, and the callback may fire after init has returned.
        getService(IPushService::class.java)?.getPushId(object : IPushService.GetPushIdCallBack {
            override fun onSuccess(pushId: String) {
                val options = SdkInitOptions()
                options.pushId = pushId
                PSSDK.init(context as Application, options)
            }
        })
        initBugTool(context)
        getService(IThingSmartService::class.java)?.init(context as Application, isDebug)
        ImageLoader.init(context as Application)
        getService(ILangService::class.java)?.init(context)
    }

    fun initBugTool(context: Context) {
        initBugly(context)
        initXCrash(context)
    }

    /**
     * Unlike appId, which is read from preferences, appID and appSecret are fetched from
     * SdkGlobalManager on every access.
     */
    val appID: String
        get() = SdkGlobalManager.instance.getAppID()

    val appSecret: String
        get() = SdkGlobalManager.instance.getAppSecret()

    fun addDevice() {
        getService(IAddDeviceService::class.java)?.addDevice()
    }

    fun reAdd(model: ProductModel) {
        getService(IAddDeviceService::class.java)?.reAdd(model)
    }

    fun startScan(activity: Activity, requestCode: Int) {
        getService(IMainService::class.java)?.startScan(activity, requestCode)
    }

    fun startDeviceSettingPage(activity: Activity, psDevice: PSDevice) {
        getService(IMainService::class.java)?.startDeviceSettingPage(activity, psDevice)
    }

    fun showModifyDeviceNameDialog(activity: Activity, deviceName: String, did: String) {
        getService(IMainService::class.java)?.showModifyDeviceNameDialog(
            activity,
            deviceName,
            did
        )
    }

    private fun initBugly(context: Context) {
    }

    private fun initXCrash(context: Context) {
    }
}
