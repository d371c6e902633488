/*
 * Sets up the mini-app container at app start. startInit launches one main-thread coroutine that
 * runs its steps in a fixed order and moves disk-bound steps to the IO dispatcher with
 * withContext, so each step finishes before the next begins. The steps warm the WebView pool,
 * publish a version header, apply the release rule to signature checking, wipe stale mini-app
 * files after a container upgrade, and register login, relation, theme and activity callbacks that
 * clear caches and per-user state. Shared state is the initDone and firstRun flags plus a weak
 * reference to the resumed activity. initOnce does per-user work only once, either at startup when
 * a uid already exists or on the first login.
 */
package com.zenlanex.smart.gzlminiapp.miniapp

import android.app.Activity
import android.os.Build
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.debug.AbsMiniAppInspectService
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniWidgetManager
import com.zenlanex.smart.gzlminiapp.core.app.LifecycleRegisterTask
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader
import com.zenlanex.smart.gzlminiapp.core.constant.GZLGlobalConfig
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerViewLoader
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n
import com.zenlanex.smart.gzlminiapp.core.i18n.I18NData
import com.zenlanex.smart.gzlminiapp.core.interceptor.KitWhiteListResponseListener
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.miniapp.preload.GZLPreloadManager
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRelationChangeListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.panelcaller.utils.MyActivityLifecycleCallbacks
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All state and entry points live in the companion object; the class has no instance members, so
 * callers use GZLMiniAppInitial.startInit() and getCurrentActivity() directly.
 */
class GZLMiniAppInitial {
    companion object {
        /**
         * Set to true only after the last step of the startInit coroutine, so it marks finished
         * setup rather than started setup.
         */
        @Volatile
        private var initDone = false

        /**
         * Guards initOnce and is cleared after its first pass; logout does not reset it, so later
         * logins skip that one-time work.
         */
        @Volatile
        private var firstRun = true
        /**
         * Held weakly so tracking an activity never keeps it alive after destruction; written by
         * the lifecycle callbacks registered in startInit.
         */
        private var currentActivityRef: WeakReference<Activity>? = null

        /**
         * Returns null before any activity has resumed, after the tracked activity is destroyed,
         * or once it has been garbage collected.
         */
        fun getCurrentActivity(): Activity? {
            return currentActivityRef?.get()
        }

        @JvmStatic
        fun startInit() {
            if (initDone) return
            // withContext suspends this coroutine until the IO block returns, so main-thread steps
            // after it see that block's effects.
            GlobalScope.launch(Dispatchers.Main) {
                initWebView()

                initContainerVersionHeader()
                // Runs before the latch countdown, so GZLMiniAppManager.ready and debugMode are
                // already set when waiters on readyLatch are released.
                withContext(Dispatchers.IO) {
                    initReleaseRule()
                }
                GZLCodeConfig.loadConfigAsync()
                val instance = GZLMiniAppManager.getInstance()
                instance.preloadManager = GZLPreloadManager()
                // Counted down only after preloadManager is assigned, so code that awaits the
                // latch can read the preload manager.
                instance.readyLatch.countDown()
                // Any exception thrown while scheduling the lifecycle task is swallowed so the
                // remaining setup steps still run.
                try {
                    ThreadEnv.ui().execute(
                        LifecycleRegisterTask(
                            instance, 0
                        )
                    )
                } catch (e: Exception) {
                }

                withContext(Dispatchers.IO) {
                    checkMiniAppLifecycleDeletedContainer()
                }

                // The whitelist query is fired without waiting; its result is handled by
                // KitWhiteListResponseListener, and startup continues at once.
                val listener = KitWhiteListResponseListener(null)
                GZLWrapper.asyncRequest(
                    "thing.m.miniprogram.kit.whitelist.query",
                    "1.0",
                    HashMap<String, Any>(),
                    MiniWhiteListInfoBean::class.java,
                    listener
                )
                // A user who is already signed in gets the per-user setup now; otherwise it waits
                // for the first onLogin below.
                if (!GZLWrapper.getUid().isNullOrEmpty()) {
                    initOnce()
                }
                GZLWrapper.registerLoginEventCallbacks(object : OnLoginEvent {
                    override fun onLogin() {
                        // Each login clears the cache and refetches the global config; initOnce
                        // does nothing after its first run.
                        MiniAppCacheUtil.getCacheManager().clearAll()
                        initOnce()
                        initGlobalConfigManager()
                    }

                    override fun onLogout() {
                        // 清除权限范围配置
                        val allKeys = GZLStorageManager.getMMKVManager().getAllKeys()?.filterNotNull()
                        if (!allKeys.isNullOrEmpty()) {
                            for (key in allKeys) {
                                if (key.startsWith("gzl_scope_config_")) {
                                    GZLStorageManager.getMMKVManager().remove(key)
                                }
                            }
                        }
                        GZLMiniAppUtil.whiteMark = null
                        GZLMiniAppUtil.clearAllMiniAppFiles()
                        MiniAppPreviewUtil.clearAll()
                        MiniAppCacheUtil.getCacheManager().clearAll()
                        // Each loaded mini app gets appOnUnload before the map is emptied, so none
                        // are dropped without the unload call.
                        GZLMiniAppManager.getInstance().apply {
                            miniApps.values.forEach {
                                it.appOnUnload()
                            }
                            miniApps.clear()
                        }
                        GZLMiniWidgetManager.getInstance().widgets.clear()
                    }
                })
                GZLWrapper.registerRelationShiftObserver(object : OnRelationChangeListener {
                    override fun onCurrentRelationRemoved(
                        relationId: Long,
                        name: String,
                        flag: Boolean,
                    ) {
                        // Both relation removal and relation switching clear the whole cache,
                        // because cached entries may belong to the previous relation.
                        MiniAppCacheUtil.getCacheManager().clearAll()
                        GZLLog.logInfo("addHomeChangeListener", "onCurrentRelationRemoved")
                    }

                    override fun onRelationShift(relationId: Long, name: String) {
                        MiniAppCacheUtil.getCacheManager().clearAll()
                        GZLLog.logInfo("addHomeChangeListener", "onRelationShift name=$name")
                    }
                })
                GZLWrapper.addOnThemeChangeListener(object : OnThemeChangeListener {
                    override fun onUiModeChanged(dark: Boolean) {
                        GZLWrapper.isAppCurrentDark()
                        WebViewPool.getInstance()
                        // The theme update runs on an IO thread, while the cache is cleared on the
                        // calling thread, so the clear does not wait for the update.
                        ThreadPoolManager.executeIo(ThemeUpdateRunnable(dark, 0))
                        MiniAppCacheUtil.getCacheManager().clearAll()
                    }

                })
                GZLWrapper.getApplication().registerActivityLifecycleCallbacks(
                    object : MyActivityLifecycleCallbacks() {
                        override fun onActivityResumed(activity: Activity) {
                            currentActivityRef = WeakReference(activity)
                        }

                        override fun onActivityDestroyed(activity: Activity) {
                            // Clears the reference only if the destroyed activity is the one
                            // tracked; if A resumes, then B resumes, then A is destroyed, B stays
                            // tracked.
                            currentActivityRef?.get()?.also {
                                if (activity == it) {
                                    currentActivityRef = null
                                }
                            }
                        }
                    }
                )

                GZLWrapper.getApplication()
                    .registerActivityLifecycleCallbacks(GZLLifecycleManager)
                withContext(Dispatchers.IO){
                    initAppTheme()
                }
                DiffLayerViewLoader.collectFormAssets()

                // The lookup returns null when no inspect service is registered, and the safe call
                // then skips startInspect.
                val inspectService =
                    MicroServiceManager.getInstance()
                        .findServiceByInterface<AbsMiniAppInspectService?>(
                            AbsMiniAppInspectService::class.java.getName()
                        )
                inspectService?.startInspect()
                initDone = true
            }
        }

        /**
         * firstRun is cleared only at the end, so if any step throws, the flag stays true and the
         * next login or startup runs the whole block again.
         */
        private fun initOnce() {
            if (firstRun) {
                // The framework is preloaded with a null callback only when nobody has set one; an
                // existing callback is left in place.
                if (GZLFrameworkManager.preloadCallback == null) {
                    GZLLog.logInfo("launch step", "firstNetwork set callback null");
                    GZLFrameworkManager.preload(null)
                }
                //初始化请求权限
                val permissionConfigLoader = PermissionConfigLoader.instance
                // The permission config request goes to the task pool so this method does not
                // block on it.
                ThreadPoolManager.executeTask(Runnable {
                    permissionConfigLoader.requestPermissionConfig()
                })
                //初始化读取本地存储
                GZLContainerI18n.i18nData = (
                    JSON.parseObject(
                        GZLMMKVManager.getString2("miniapp_container_base_i18n") ?: "",
                        I18NData::class.java
                    )
                )
                //初始化调用接口
                GZLContainerI18n.requestContainerI18n(null)
                firstRun = false
            }
        }

        /**
         * On VANILLA_ICE_CREAM (API 35) the pool is left untouched; on other levels it is obtained
         * on the main thread and again from an IO thread.
         */
        private fun initWebView() {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                WebViewPool.getInstance()
                ThreadPoolManager.executeIo(
                    Runnable {
                        WebViewPool.getInstance()
                    }
                )
            }
        }

        /**
         * Builds a map with container and basicLib versions plus any group versions, then sends it
         * as JSON in the request header. Group entries are added last, so a group key named
         * container or basicLib overwrites the value set before it.
         */
        private fun initContainerVersionHeader() {
            try {
                val appVersionInfo = HashMap<String, Any?>()
                appVersionInfo["container"] = GZLMiniAppVersion.getAppVersion()
                appVersionInfo["basicLib"] = GZLFrameworkManager.getCurrentJssdkVersion()
                GZLMiniAppVersion.loadGroupVersions()?.also {
                    appVersionInfo.putAll(it as Map<String, Any?>)
                }
                val version = JSON.toJSONString(appVersionInfo)
                GZLWrapper.setContainerVersionHeader(version)
            } catch (e: Exception) {
                // Both Exception and Error are caught, so a failure only leaves the header unset
                // and startup goes on.
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
        }

        /**
         * 安全策略,根据发布规则设置签名校验状态
         */
        private suspend fun initReleaseRule() {
            // closeVerifySign stays 1 when the rule JSON is empty, fails to parse, or lacks the
            // key; ready is true only for the value 1.
            val releaseRuleInfo = GZLMiniAppReleaseRule.getReleaseRuleJson()
            var closeVerifySign = 1
            if (!TextUtils.isEmpty(releaseRuleInfo)) {
                try {
                    val ruleInfoObj = JSON.parseObject(releaseRuleInfo)
                    if (null != ruleInfoObj) {
                        if (ruleInfoObj.containsKey("closeVerifySign")) {
                            closeVerifySign =
                                ruleInfoObj.getIntValue("closeVerifySign")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Holding the lock keeps ready, debugMode and the stored status consistent for other
            // code that uses the same lock.
            synchronized(GZLMiniAppManager.lock) {
                GZLMiniAppManager.ready =
                    closeVerifySign == 1

                val oldVerifySign = GZLMMKVManager.getMmkvManager().getInt(
                    "miniapp_verify_status",
                    1
                )
                // The wipe happens only when the stored status was 1 and the new value is not.
                // Example: stored 1 and the rule gives 0, so files and cache are cleared,
                // debugMode becomes true and 0 is stored. On the next launch the stored value is
                // 0, so no second wipe happens.
                if (!GZLMiniAppManager.debugMode && 1 == oldVerifySign) {
                    // 现在签名验证关了，进入debug模式
                    if (closeVerifySign != 1) {
                        GZLMiniAppUtil.clearAllMiniAppFiles()
                        GZLMiniAppUtil.clearMiniAppCache()
                        GZLMiniAppManager.debugMode = true
                    }
                }
                // The status is written only when it changed, which avoids a store on every
                // launch.
                if (oldVerifySign != closeVerifySign) {
                    GZLMMKVManager.getMmkvManager().set("miniapp_verify_status", closeVerifySign)
                }
            }
        }

        /**
         * Does nothing when the stored version equals the current one. Otherwise it compares the
         * parts before the last dot: "3.2.1" against stored "3.2.0" gives "3.2" both times and
         * keeps files, while "3.3.0" against "3.2.0" wipes them.
         */
        private suspend fun checkMiniAppLifecycleDeletedContainer() {
            val deletedContainer = GZLMMKVManager.getMmkvManager().getString("miniapp_deleted_container", "") ?: ""
            val container = GZLMiniAppVersion.getAppVersion()
            if (!TextUtils.equals(deletedContainer, container)) {
                var isSameContainerVersion = false
                // With nothing stored, isSameContainerVersion stays false, so the first run clears
                // everything.
                if (!TextUtils.isEmpty(deletedContainer)) {
                    try {
                        // A version without a dot gives lastIndexOf -1 and substring throws; the
                        // catch leaves the flag false, so files are wiped.
                        val current = container.substring(0, container.lastIndexOf("."))
                        val last = deletedContainer.substring(0, deletedContainer.lastIndexOf("."))
                        isSameContainerVersion = TextUtils.equals(last, current)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (!isSameContainerVersion) {
                    GZLMiniAppUtil.clearMiniAppCache()
                    GZLMiniAppUtil.clearAllMiniAppFiles()
                }
                // The current version is stored after any mismatch, whether or not files were
                // wiped, so the check passes on the next launch.
                GZLMMKVManager.setString("miniapp_deleted_container", container)
            }
        }

        /**
         * Fetches the global config on each login. A failed request is only logged, and the
         * previous in-memory and stored values stay as they were.
         */
        private fun initGlobalConfigManager() {
            val listener =
                object : OnResponseListener<String> {
                    override fun onFailure(
                        errorResp: BusinessResponseWrapper?,
                        output: String?,
                        apiName: String?,
                    ) {
                        GZLLog.logError(
                            "GZLGlobalConfig",
                            "onFailure apiName is $apiName errorMsg is ${errorResp?.errorMsg}",
                            null
                        )
                    }

                    override fun onSuccess(
                        errorResp: BusinessResponseWrapper?,
                        output: String?,
                        apiName: String?,
                    ) {
                        // A null output is ignored. Otherwise the JSON is parsed into a map and
                        // serialized again; a parse error logs and returns before either value is
                        // overwritten.
                        output?.also { l2Config ->
                            var configJson = ""
                            try {
                                val globalConfig = JSON.parseObject(l2Config)
                                val map = globalConfig.toJavaObject(MutableMap::class.java)
                                configJson = JSON.toJSONString(
                                    map
                                )
                            } catch (exception: Exception) {
                                GZLLog.logError(
                                    "GZLGlobalConfig",
                                    "saveGlobalConfig error: $exception",
                                    null
                                )
                                return@also
                            }
                            GZLGlobalConfig.globalConfigJson = configJson
                            GZLMMKVManager.setString("mini_app_global_config", configJson)
                        }
                    }
                }
            GZLWrapper.asyncRequest(
                "m.iot.miniprogram.system.config",
                "1.0",
                HashMap<String, Any>(),
                String::class.java,
                listener
            )
        }

        /**
         * startInit calls this inside withContext(Dispatchers.IO), so AppThemeUtil.initConfig runs
         * off the main thread.
         */
        private fun initAppTheme(){
            AppThemeUtil.initConfig()
        }
    }
}
