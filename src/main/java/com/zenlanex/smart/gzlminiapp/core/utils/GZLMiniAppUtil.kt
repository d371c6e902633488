/*
 * Shared helpers for the mini-app container: restarting a running mini app, clearing its cached
 * files, resolving localized strings, page menus, environment types and screen sizes, and turning
 * a launch URL into route parameters. Everything lives on one singleton object, so its three
 * mutable fields are shared by every caller in the process. appId and whiteMark are each filled
 * once on first use and then reused, and lastClickTime carries the throttle state between calls to
 * isThrottlePassed. Most lookups read state held by the passed MiniApp, such as its language
 * messages, board menu manager, page config and context manager.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.IGZLBoardMenuManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.constants.MiniAppType
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartModel
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n
import com.zenlanex.smart.gzlminiapp.core.i18n.I18NData
import com.zenlanex.smart.gzlminiapp.core.more.GZLBasicInfoDialogManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLExternalFragment
import com.zenlanex.smart.gzlminiapp.core.view.GZLInnerFragment
import com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.sytanix.R
import com.calverex.android.eventbus.ThingLiveBus
import java.io.File
import java.net.URLConnection

object GZLMiniAppUtil {
    /**
     * Cached integer app id; -1 means not yet read, so getAppId keeps retrying the resource lookup
     * until a read succeeds.
     */
    @JvmField
    var appId = -1
    /**
     * Time in milliseconds of the last call that passed isThrottlePassed; shared by every caller
     * of the throttle.
     */
    @JvmField
    var lastClickTime = 0L
    /**
     * Uppercase MD5 of the user id, filled lazily by getWhiteMark and then reused for the rest of
     * the process.
     */
    @JvmField
    var whiteMark: String? = null

    /**
     * Restarts a mini app in one of two ways: on the first retry it only tears down and
     * broadcasts, otherwise it relaunches through the router.
     */
    @JvmStatic
    fun restartMiniApp(miniApp: MiniApp?) {
        miniApp ?: return
        val miniAppId = miniApp.miniAppId
        val panelId = miniApp.panelId
        // With retryCount equal to 1, the stack is exited and a MiniAppExternalRestartEvent is
        // sent, leaving the relaunch to whoever listens for that event.
        if (miniApp.retryCount == 1) {
            MiniAppStackUtil.getInstance(miniAppId, panelId)
                .forceExitOnMainThread("restart")
            ThingLiveBus.of(MiniAppExternalRestartEvent::class.java).onEvent().send(
                MiniAppExternalRestartModel(miniAppId, panelId)
            )
            return
        }
        val contextManager = miniApp.contextManager
        // Without the saved launch bundle there is nothing to relaunch with, so the method returns
        // before closing anything.
        val startBundle = contextManager.extraBundle ?: return
        val activity = contextManager.currentActivity
        // The entrance activity is checked before the forced exit, so a failed check leaves the
        // running mini app untouched.
        if (activity == null || activity.isDestroyed) {
            GZLLog.logError(
                "launch step", "------ restart miniApp fail, because of entrance activity is not running---$activity", null
            )
            return
        }
        MiniAppStackUtil.getInstance(miniAppId, panelId)
            .forceExitOnMainThread("restart")
        // The new route is posted 300 ms after the forced exit is requested, on the main thread,
        // and reuses the original launch bundle.
        ThreadPoolManager.runOnMainThreadDelayed({
            var routeName = startBundle.getString("routeName", "")
            // A missing or empty routeName falls back to the "miniApp" route.
            if (TextUtils.isEmpty(routeName)) {
                routeName = "miniApp"
            }
            // The restartMiniApp flag marks the relaunch, and routeName is removed so it is not
            // passed on as a launch parameter.
            startBundle.putBoolean("restartMiniApp", true)
            startBundle.remove("routeName")
            GZLWrapper.route(activity, routeName!!, startBundle)
        }, 300)
    }

    @JvmStatic
    fun setLaunchLoadingAnimation(loadingImage: LottieAnimationView?, isDarkMode: Boolean) {
        loadingImage ?: return
        // On API 24 and below the Lottie view is switched to software rendering before the
        // animation is set.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            loadingImage.renderMode = RenderMode.SOFTWARE
        }

        // The dark or light launch animation asset is chosen only from the isDarkMode flag.
        if (isDarkMode) {
            loadingImage.setAnimation("loading_launchpage_dark.json")
        } else {
            loadingImage.setAnimation("loading_launchpage_light.json")
        }
    }

    @JvmStatic
    fun showBasicInfoDialog(activity: Activity, miniApp: MiniApp?, uid: String?) {
        val miniAppInfo = miniApp?.miniAppInfo
        val miniAppFrameworkInfo = miniApp?.frameworkInfo
        // With no mini app, both the uid and the engine type are passed as null, so the dialog
        // gets no user or engine details.
        val basicUid = if (miniApp == null) null else uid
        val engineType = if (miniApp == null) null else miniApp.jsEngineType?.name
        //显示基本信息
        val infoDialogManager = GZLBasicInfoDialogManager(activity)
        // Sections are added in this order (basic info, debug mode, dependencies, functions) and
        // then the dialog is shown.
        infoDialogManager.addBasicInfo(miniApp, miniAppInfo, miniAppFrameworkInfo, basicUid, engineType)
        infoDialogManager.addDebugMode(miniApp)
        infoDialogManager.addAppDependencies(miniApp)
        infoDialogManager.addFunctionInfo(miniApp)
        infoDialogManager.show()
    }

    @JvmStatic
    fun clearMiniAppCache() {
        // Deletes the shared JS SDK directory and removes the stored framework info key, so the
        // next launch has neither cached copy.
        val sandbox = GZLSandboxMiniApp.getInstance()
        val jsSdkDir = sandbox.getJsSdkDir()
        val jsSdkPath = File(jsSdkDir)
        if (jsSdkPath.exists()) {
            GZLFileUtils.deleteRecursively(jsSdkPath)
        }
        GZLStorageManager.getMMKVManager().remove("miniapp_framework_info")
    }

    @JvmStatic
    fun clearMiniAppFiles(envType: Int, appId: String?) {
        // A null appId is treated as an empty string when resolving the environment directory;
        // nothing is deleted if the resolved path is empty.
        val miniAppDir = GZLSandboxMiniApp.getInstance().getEnvDir(envType, appId.orEmpty())
        if (!TextUtils.isEmpty(miniAppDir)) {
            GZLFileUtils.deletePath(miniAppDir)
        }
    }

    @JvmStatic
    fun clearAllMiniAppFiles() {
        // Within each child directory of the mini-app root, only the "Resources" subfolder is
        // deleted; other files in those folders stay, and the stored mini-app infos are cleared
        // afterwards.
        val miniAppDir = GZLSandboxMiniApp.getInstance().miniAppDir
        val miniRootFile = if (!TextUtils.isEmpty(miniAppDir)) File(miniAppDir) else null
        if (miniRootFile != null && miniRootFile.exists()) {
            miniRootFile.listFiles()?.let {
                for (file in it) {
                    file?.let {
                        val realPath = it.absolutePath + File.separator + "Resources"
                        GZLFileUtils.deletePath(realPath)
                    }
                }
            }
        }
        GZLStorageManager.clearMiniAppInfos()
    }

    /**
     * 获取application context
     */
    @JvmStatic
    fun getAppContext(): Context {
        return GZLWrapper.getApplication().applicationContext
    }

    /**
     * Reads R.integer.appId once and caches it; if the read throws, the stack trace is printed and
     * -1 is returned, and the next call tries again.
     */
    @JvmStatic
    fun getAppId(): Int {
        if (appId == -1) {
            try {
                appId = GZLWrapper.getApplication().resources.getInteger(R.integer.appId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return appId
    }

    /**
     * Pulls the Chrome or Chromium token out of a user-agent string, otherwise returns the input
     * unchanged.
     */
    @JvmStatic
    fun extractChromeUserAgent(userAgent: String?): String? {
        var chromeVersion: String? = null
        if (!userAgent.isNullOrEmpty()) {
            // 查找包含 "Chrome" 或 "Chromium" 的部分
            var chromeVersionIndex = 0
            // Matching is case-insensitive, and "chrome" is tried before "chromium".
            if (userAgent.lowercase().contains("chrome") || userAgent.lowercase().contains("chromium")) {
                val indexStr = if (userAgent.lowercase().contains("chrome")) "chrome" else "chromium"
                chromeVersionIndex = userAgent.lowercase().indexOf(indexStr)
                // 提取 Chrome/Chromium 版本号
                chromeVersion = if (chromeVersionIndex > 0) userAgent.substring(chromeVersionIndex) else ""
                if (!TextUtils.isEmpty(chromeVersion) && chromeVersion!!.contains(" ")) {
                    chromeVersion = chromeVersion.split(" ").toTypedArray()[0]
                }
            }
        }
        // An empty result (no match, or a match at index 0) falls back to the whole user agent, so
        // null or empty input is returned as given.
        if (TextUtils.isEmpty(chromeVersion)) {
            chromeVersion = userAgent
        }
        return chromeVersion
    }

    /**
     * Custom board menus registered on the board manager for the route win; only when that list is
     * empty is the page config consulted.
     */
    @JvmStatic
    fun getBoardMenus2(miniApp: MiniApp?, routeName: String?): List<CustomBoardItem>? {
        if (TextUtils.isEmpty(routeName) || miniApp == null) {
            return null
        }
        val customMenus =
            miniApp.getBoardMenuManager().customBoardManager.getBoardMenus(routeName!!)
        if (customMenus.size > 0) {
            return customMenus
        }
        val miniAppConfig = miniApp.miniAppConfig
        if (miniAppConfig == null || miniAppConfig.pages == null) {
            return null
        }
        // Page configs are keyed by the normalized path, so "/pages/home?id=3" looks up
        // "pages/home".
        val curPageConfig  = miniAppConfig.pages[normalizePagePath(routeName)]
        return curPageConfig?.boardMenus
    }

    @JvmStatic
    fun getPlatformName(miniApp :MiniApp?): String? {
        // A null mini app gives an empty string, not null; otherwise MINI_PLATFORM_NAME from the
        // language messages is used and the mini app name is the fallback.
        miniApp ?: return ""
        val langData = miniApp.langMessages
        return if (langData != null && langData.containsKey("MINI_PLATFORM_NAME")) {
            langData.getString("MINI_PLATFORM_NAME")
        } else miniApp.miniAppName
    }

    @JvmStatic
    fun getLangStringByI18nKey(miniApp :MiniApp?,i18nKey: String?): String? {
        if (i18nKey.isNullOrEmpty()) {
            GZLLog.logWarn("GZLMiniAppUtil", "getLangStringByI18nKey key is null")
            return i18nKey
        }
        if (miniApp == null) {
            GZLLog.logWarn("GZLMiniAppUtil", "getLangStringByI18nKey miniApp==null")
            return i18nKey
        }
        return when {
            i18nKey.startsWith("@I18n.t('") -> {
                // For "@I18n.t('title')" start is 9 and end is the index of the closing "')", so
                // the extracted key is "title"; if the closing pair comes before start, the input
                // is returned as is.
                val start = i18nKey.indexOf("('") + 2
                val end = i18nKey.lastIndexOf("')")
                if (end < start) return i18nKey
                val langKey = i18nKey.substring(start, end)
                getLangStringByKey(miniApp, langKey)
            }
            i18nKey.startsWith("@I18n.t(\"") -> {
                val start = i18nKey.indexOf("(\"") + 2
                val end = i18nKey.lastIndexOf("\")")
                if (end < start) return i18nKey
                val langKey = i18nKey.substring(start, end)
                getLangStringByKey(miniApp, langKey)
            }
            else -> {
                GZLLog.logWarn("GZLMiniAppUtil", "getLangStringByI18nKey key is illegal:$i18nKey")
                i18nKey
            }
        }
    }
    /**
     * 根据配置的key获取不同环境不同语言的string
     */
   @JvmStatic
    fun getLangStringByKey(miniApp :MiniApp?,key: String?): String? {
        if (TextUtils.isEmpty(key)) {
            GZLLog.logWarn("GZLMiniAppUtil", "getLangStringByKey key==null: $key")
            return key
        }
        if (miniApp == null) {
            GZLLog.logWarn("GZLMiniAppUtil", "getLangStringByKey miniApp==null")
            return key
        }

        val miniAppMessages = miniApp.langMessages
        // 基础
        val lang = GZLWrapper.getLang(GZLWrapper.getApplication())
        // The container base strings are parsed from MMKV only once and then kept on
        // GZLContainerI18n for later calls.
        if (GZLContainerI18n.i18nData == null) {
            val i18nStr = GZLMMKVManager.getString2("miniapp_container_base_i18n")
            GZLContainerI18n.i18nData =
                JSON.parseObject(if (!TextUtils.isEmpty(i18nStr)) i18nStr else "",
                    I18NData::class.java
                )
        }
        val i18nData = GZLContainerI18n.i18nData
        val langContent = if (i18nData != null && i18nData.langContent != null) i18nData.langContent else null
        // If the entry for the current language is not a JSONObject, the cast fails and container
        // strings are skipped.
        val appI18nMessages = if (langContent != null && langContent[lang] != null) try {
            langContent[lang] as JSONObject
        } catch (e: Exception) {
            null
        } else null

        // Container strings are added after the mini app's own messages, so on a duplicate key the
        // container value wins.
        val combinationMessages = JSONObject()
        if (miniAppMessages != null) combinationMessages.putAll(miniAppMessages)
        if (appI18nMessages != null) combinationMessages.putAll(appI18nMessages)
        if (combinationMessages.containsKey(key)) return combinationMessages.getString(key)

        // 查找当前小程序所有插件的i18n
        try {
            // Plugins are searched in map order and the first plugin whose langContent[langKey]
            // has the key supplies the string; a parsed langDataObject is preferred over parsing
            // the raw langData string.
            val pluginMap = miniApp.functionAppMap
            if (pluginMap.size > 0) {
                for ((_, value) in pluginMap) {
                    value ?: continue
                    val langData =
                        if (value.langDataObject != null) value.langDataObject else if (value.langData != null) JSON.parseObject(value.langData) else null
                    if (langData == null) continue
                    val langContent = langData["langContent"] as JSONObject?
                    val langKey = langData["langKey"] as String?
                    if (langContent == null || TextUtils.isEmpty(langKey)) continue
                    val langMap = langContent[langKey] as JSONObject?
                    if (langMap != null && langMap.containsKey(key)) {
                        return langMap.getString(key)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return key
    }
    /**
     * Derives a file name from the URL and its extension, asks URLConnection for the type by name,
     * and uses "text/plain" when no type is found.
     */
    @JvmStatic
    fun getMimeType(url: String): String {
        val filename = URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url))
        val guessType = URLConnection.guessContentTypeFromName(filename)
        return if (TextUtils.isEmpty(guessType)) "text/plain" else guessType
    }

    /**
     * Returns 2 for tab mini apps (activity or fragment), 1 for normal ones and 0 when the
     * activity hosts no mini app.
     */
    @JvmStatic
    fun getMiniAppType(activity: Activity?, miniToken: String?): Int {
        var type = MiniAppType.NOT_MINIAPP
        // The activity type is checked first; fragments are only scanned for other
        // FragmentActivity hosts.
        if (activity is GZLActivity) {
            type = MiniAppType.NORMAL_MINIAPP
        } else if (activity is GZLTabActivity) {
            type = MiniAppType.TAB_MINIAPP
        } else if (activity is FragmentActivity) {
            val fragments = activity.supportFragmentManager.fragments
            for (fragment in fragments) {
                // Only fragments that report owning miniToken count; a matching fragment that is
                // neither inner nor external does not stop the scan.
                if (fragment is IUniScrollManagerSpec) {
                    if ((fragment as IUniScrollManagerSpec).isCurrentMiniAppFragment(miniToken)) {
                        if (fragment is GZLInnerFragment) {
                            type = MiniAppType.NORMAL_MINIAPP
                            break
                        } else if (fragment is GZLExternalFragment) {
                            type = MiniAppType.TAB_MINIAPP_FRAGMENT
                            break
                        }
                    }
                }
            }
        }
        return when (type) {
            MiniAppType.TAB_MINIAPP_FRAGMENT, MiniAppType.TAB_MINIAPP -> 2
            MiniAppType.NORMAL_MINIAPP -> 1
            else -> 0
        }
    }

    /** The environment type last seen for each app id (0 release, 1 preview, 2 experience). */
    @JvmField
    val savedEnvTypes = java.util.concurrent.ConcurrentHashMap<String, Int>()

    /**
     * A null or empty id is ignored; a later call for the same id overwrites the earlier value.
     */
    @JvmStatic
    fun saveEnvType(envType: Int, miniAppId: String?) {
        if (!miniAppId.isNullOrEmpty()) savedEnvTypes[miniAppId] = envType
    }

    /**
     * Returns 0 for null or ordinary info, 2 for experience builds, 1 for versionType 1 and 100
     * for versionType 100.
     */
    @JvmStatic
    fun getMiniAppEnvType(miniAppInfo: MiniAppInfo?): Int {
        var envType = 0
        if (miniAppInfo == null) {
            return envType
        }
        // The experience check runs first, so versionType 1 with experienceState 1 yields 2, not
        // 1.
        if(isExperienceVersion(miniAppInfo)){
            envType = 2
        }
        else if (miniAppInfo.versionType == 1) {
            envType = 1
        } else if (miniAppInfo.versionType == 100) {
            envType = 100
        }
        return envType
    }

    @JvmStatic
    fun getMiniPackName(miniAppInfo: MiniAppInfo): String? {
        var miniPackageName: String? = null
        // Reads app-service.json from the package root and returns its miniPack field, or null
        // when the file does not parse.
        val serviceFilePath = GZLMiniAppPackage.getMiniAppRootPath(miniAppInfo).toString() + File.separator + "app-service.json"
        val serviceJson = GZLFileUtils.readFileAsString(serviceFilePath)
        val serviceObj = JSON.parseObject(serviceJson, GZLServiceConfig::class.java)
        if (serviceObj != null) {
            miniPackageName = serviceObj.miniPack
        }
        return miniPackageName
    }

    /**
     * Without an activity and without a current mini app, metrics come from the context's
     * WindowManager; otherwise the current mini app's activity is preferred and real metrics are
     * read from it.
     */
    @JvmStatic
    fun getRealDisplayMetrics(context: Context?): DisplayMetrics {
        return  try {
            // A null context here throws on the non-null assertion and drops into the catch, which
            // returns the system display metrics.
            if (context !is Activity && GZLMiniAppManager.getInstance().currentApp == null) {
                GZLLog.logInfo("GZLMiniAppUtil", "getRealDisplayMetrics-context")
                val displayMetrics = DisplayMetrics()
                displayMetrics.setTo(context!!.resources.displayMetrics)
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                wm.defaultDisplay.getMetrics(displayMetrics)
                displayMetrics
            } else {
                var activity = context
                val currentApp = GZLMiniAppManager.getInstance().currentApp
                if (currentApp != null) {
                    val currentActivity = currentApp.contextManager.currentActivity
                    if (currentActivity != null) {
                        activity = currentActivity
                    }
                }
                GZLLog.logInfo("GZLMiniAppUtil", "getRealDisplayMetrics-activity")
                val displayMetrics = DisplayMetrics()
                // If neither the context nor the current app supplies an Activity, the cast throws
                // and the catch returns the system display metrics.
                displayMetrics.setTo(activity!!.resources.displayMetrics)
                (activity as Activity).windowManager.defaultDisplay.getRealMetrics(displayMetrics)
                displayMetrics
            }
        } catch (e: Exception) {
            Resources.getSystem().displayMetrics
        }
    }

    /**
     * Drops the query string and one leading slash, so "/pages/home?id=3" becomes "pages/home";
     * null or empty input is returned as is.
     */
    @JvmStatic
    fun normalizePagePath(routeName: String?): String? {
        var pageName = routeName
        if (!pageName.isNullOrEmpty()) {
            if (pageName.contains("?")) {
                pageName = pageName.substring(0, pageName.indexOf("?"))
            }
            if (pageName.startsWith("/")) pageName = pageName.substring(1)
        }
        return pageName
    }

    @JvmStatic
    fun getScreenSizeDp(context: Context?, isSafeArea: Boolean, defaultByRealSize: Boolean): IntArray? {
        val result = IntArray(2)
        val wh = getScreenSizePx(context, isSafeArea, defaultByRealSize)
        // Each pixel size is converted with the given context, or with the application when none
        // is passed.
        result[0] = DPUtils.pxToDp(context ?: GZLWrapper.getApplication(), wh[0])
        result[1] = DPUtils.pxToDp(context ?: GZLWrapper.getApplication(), wh[1])
        return result
    }
    @JvmStatic
    fun getScreenSizePx(context: Context?, isSafeArea: Boolean, defaultByRealSize: Boolean): IntArray {
        var context = context
        val result = IntArray(2)
        if (context == null) {
            context = GZLWrapper.getApplication()
        }
        // Only the combination of isSafeArea false and defaultByRealSize true uses the landscape
        // container size; if that size is null the result stays [0, 0].
        if (!isSafeArea && defaultByRealSize) {
            val rect = GZLWrapper.getLandscapeContainerSize(context)
            if (rect != null) {
                result[0] = rect[0]
                result[1] = rect[1]
            }
            GZLLog.logInfo("GZLMiniAppUtil", "getScreenWHPx - by safe area size")
        } else {
            val displayMetrics = getRealDisplayMetrics(context)
            if (displayMetrics != null) {
                result[0] = displayMetrics.widthPixels
                result[1] = displayMetrics.heightPixels
                // Orientation comes from the system resources configuration, not from the passed
                // context.
                val isPortrait = Resources.getSystem().configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                if (isPortrait ) {
                    // 竖屏时宽应不大于高
                    if (result[0] > result[1]) {
                        val height = result[0]
                        result[0] = result[1]
                        result[1] = height
                    }
                } else {
                    if (result[0] < result[1]) {
                        val width = result[1]
                        result[1] = result[0]
                        result[0] = width
                    }
                }
            }
            GZLLog.logInfo("GZLMiniAppUtil", "getScreenWHPx - by real display metrics")
        }
        return result
    }
    /**
     * Same lookup order as getBoardMenus2 but for system menus; a non-empty manager list is copied
     * into a new mutable list.
     */
    @JvmStatic
    fun getSystemMenus(miniApp:MiniApp?,routeName: String?): MutableList<CustomBoardItem>? {
        if (TextUtils.isEmpty(routeName) || miniApp == null) {
            return null
        }
        val systemMenus =
            miniApp.getBoardMenuManager().systemBoardManager.getBoardMenus(routeName!!)
        if (systemMenus.size > 0) {
            return systemMenus.toMutableList()
        }
        val appConfig = miniApp.miniAppConfig
        if (appConfig == null || appConfig.pages == null) {
            return null
        }
        val curPageConfig = appConfig.pages[normalizePagePath(routeName)]

        return curPageConfig?.systemMenus
    }
    @JvmStatic
    fun getWhiteMark(): String? {
        val uid = null
        if (TextUtils.isEmpty(uid)) {
            // The hash is computed only while whiteMark is empty and a non-empty uid is available,
            // so before login each call retries.
            if (TextUtils.isEmpty(whiteMark)) {
                val curUid = GZLWrapper.getUid()
                if (!TextUtils.isEmpty(curUid)) {
                    val md5Uid = MD5Utils.md5(curUid.orEmpty())
                    whiteMark =  md5Uid?.uppercase() ?: ""
                }
            }
        } else {
            GZLLog.logError("GZLMiniAppUtil", "----whiteMark: $uid", null)
            return null
        }
        return whiteMark
    }
    /**
     * Builds a JS snippet that sets window.gzlConstant.debugOn when the console is enabled and
     * ideRemote.version when the IDE remote flag is set; the result may be empty.
     */
    @JvmStatic
    fun buildGzlConstantScript(miniApp: MiniApp): String {
        val builder = StringBuilder()
        if (isJSConsoleEnabled(miniApp)) {
            val debugOn = GZLStorageManager.getConfigKVManager().isVConsoleDebugOn(miniApp.miniAppId.orEmpty())
            // The prefix points window at globalThis when window is undefined, so the snippet can
            // also run in a JS engine without a window object.
            builder.append(
                "if(typeof window == 'undefined'){\n" +
                        "    window = globalThis;\n" +
                        "}\n" +
                        "if(window.gzlConstant == undefined) {\n" +
                        "    window.gzlConstant = {};\n" +
                        "}\n" +
                        "window.gzlConstant.debugOn = "
            )
                .append(debugOn)
                .append(";\n")
        }

        val info = miniApp.miniAppInfo
        if (info?.miniAppIDEInfoBean?.isIDERemote == true) {
            builder.append(
                "if(window.gzlConstant == undefined){\n" +
                        "     window.gzlConstant = {};\n" +
                        "}\n" +
                        "if(window.gzlConstant.ideRemote == undefined){\n" +
                        "     window.gzlConstant.ideRemote = {};\n" +
                        "}\n" +
                        "window.gzlConstant.ideRemote.version = '2';"
            )
        }
        return builder.toString()
    }
    @JvmStatic
    fun isThrottlePassed(): Boolean {
        // Passes when more than 500 ms have passed since the last passing call: a pass at t, then
        // calls at t+300 fail and t+501 passes, because failed calls do not move lastClickTime.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > 500) {
            lastClickTime = currentTime
            return true
        }
        return false
    }

    /**
     * Returns true when a refresh is needed: a preview token with a local cache, no stored preview
     * info, an empty or different randomNumber, or no config for this version.
     */
    @JvmStatic
    fun needsPreviewRefresh(miniAppInfo: MiniAppInfo?, previewToken: String?, version: String?, isLocalCache: Boolean): Boolean {
        if (!TextUtils.isEmpty(previewToken) && isLocalCache) return true
        if (miniAppInfo == null) {
            return false
        }
        val envType = getMiniAppEnvType(miniAppInfo)
        // The stored preview info is looked up by program id, environment type and channel; when
        // none is stored, a refresh is required.
        val previewMiniAppInfo: MiniAppInfo = MiniAppPreviewUtil.getMiniAppInfo(miniAppInfo.miniProgramId, envType, miniAppInfo.channelId) ?: return true
        val randomNumber = previewMiniAppInfo.checkInfoVO.randomNumber
        if (TextUtils.isEmpty(randomNumber) || !TextUtils.equals(randomNumber, miniAppInfo.checkInfoVO.randomNumber) || !GZLMiniAppConfigManager.hasAppConfig(miniAppInfo, version)) {
            return true
        }
        return false
    }

    @JvmStatic
    fun isExperienceVersion(miniAppInfo: MiniAppInfo?): Boolean {
        // Version types 2 and 3 are never experience builds; for other types, experienceState 1
        // decides it.
        if (miniAppInfo != null && miniAppInfo.versionType != 2 && miniAppInfo.versionType != 3) {
            if (miniAppInfo.experienceState == 1) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isJSConsoleEnabled(miniApp: MiniApp?): Boolean {
        // Enabled by the stored console switch, a debug host app, or any non-zero environment
        // type; a null miniApp throws on the non-null assertion.
        return (GZLStorageManager.getConfigKVManager().getJSConsoleEnable() || GZLWrapper.isAppDebug() || getMiniAppEnvType(miniApp!!.miniAppInfo) != 0)
    }

    /**
     * Fills the bundle from a mini-app URL; an empty URL writes nothing and logs ROUTE_URL_FAIL
     * under the bundle's traceId.
     */
    @JvmStatic
    fun parseMiniAppParams(params: Bundle,miniUrl:String?) {
        if (!TextUtils.isEmpty(miniUrl)) {
            var curUrl = miniUrl
            // The scheme is prepended so the first segment parses as the host:
            // "abc/pages/index?x=1" gives miniAppId "abc".
            if (!curUrl!!.startsWith("godzilla://")) curUrl = "godzilla://$curUrl"
            val urlData = Uri.parse(curUrl)
            if (urlData != null) {
                params.putString("miniAppId", urlData.host)
                var path = urlData.path
                if (path == null) path = ""
                if (!TextUtils.isEmpty(path)) {
                    if (path.startsWith("/")) path = path.substring(1)
                    // The path keeps the original query, so the example gives path
                    // "pages/index?x=1"; with an empty path and a query, path becomes "?x=1".
                    if (curUrl.contains("?")) params.putString(
                        "path",
                        StringBuilder(path).append(curUrl.substring(curUrl.indexOf("?"))).toString()
                    ) else params.putString("path", path)
                } else if (curUrl.contains("?")) {
                    params.putString("path", curUrl.substring(curUrl.indexOf("?")))
                }
                // Query parameters are written after miniAppId and path, so a query key named
                // "path" or "miniAppId" overwrites those entries.
                val keys = urlData.queryParameterNames
                if (keys != null) {
                    for (key in keys) {
                        val value = urlData.getQueryParameter(key)
                        params.putString(key, value)
                    }
                }
            } else {
                params.putString("miniAppId", miniUrl)
            }
        } else {
            val logManager = GZLLogUtils.getLogManager(params.getString("traceId"))
            logManager.log(GZLLogErrorCode.ROUTE_URL_FAIL, "parseMiniAppParamsByUrl url is null", params)
        }
    }

}
