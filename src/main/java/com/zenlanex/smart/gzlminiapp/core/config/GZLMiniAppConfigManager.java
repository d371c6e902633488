/*
 * Finds and parses a mini app's app-config JSON (light file or its dark variant) into a
 * GZLMiniAppConfig and settles which theme applies. loadThemedConfig parses the light file through
 * h and parseConfig, then asks resolveDarkMode for the theme. That method checks the cloud
 * platform theme first, then the config's darkmode field and the system theme. If the result is
 * dark, the dark file is parsed instead, the darkmode string is stored, the theme change is posted
 * to the main thread, and the app theme is initialised. parseConfig copies each known top-level
 * key, fills page gaps from the window section via mergeWindowConfig, and collects functionalPages
 * via g. The two static synchronized methods share the class monitor, so their calls never
 * overlap.
 */
package com.zenlanex.smart.gzlminiapp.core.config;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl;
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppNetworkTimeoutConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppTabBarConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppWindowConfig;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.api.service.MicroServiceManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;



public class GZLMiniAppConfigManager {

    /**
     * 返回配置地址
     */
    public static synchronized String getAppConfigPath(MiniApp miniApp, String pkgPath) {
        // The theme comes from this app's own theme adapter, not the wrapper used in
        // resolveDarkMode. The dark file is chosen only when the app is dark and the file exists;
        // otherwise the light name is kept. Example: pkgPath "/pkg", dark, dark file present gives
        // "/pkg/app-config.dark.json".
        boolean isDark = AppThemeUtil.getThemeAdapterForApp(miniApp.miniAppId).isAppCurrentDark();
        String configFileName = "app-config.json";
        if (isDark) {
            String darkConfigFile = "app-config.dark.json";
            File darkConfig = new File(pkgPath + File.separator, darkConfigFile);
            if (darkConfig.exists()) {
                configFileName = darkConfigFile;
            }
        }
        return pkgPath + File.separator + configFileName;
    }

    /**
     * 解析小程序配置，并初始化主题
     */
    public static synchronized GZLMiniAppConfig loadThemedConfig(MiniApp miniApp, MiniAppInfo info, String miniAppId) {
        // The light file is always parsed first, because resolveDarkMode needs its darkmode and
        // useCloudTheme values even when the dark file will be used in the end.
        GZLMiniAppConfig config = h(miniApp, info, "app-config.json");

        if (config != null) {
            // The page path comes from the "path" extra, defaulting to "", the same key h reads.
            // The page key and session id are passed on as the tag and trace id for the cloud
            // lookup.
            Pair<Boolean, String> result = resolveDarkMode(miniApp.miniAppId, miniApp.pageKey, miniApp.sessionId,
                    miniApp.contextManager.extraBundle.getString("path", ""), info, config);

            boolean isDark = result.first;
            String autoTheme = result.second;

            if (isDark) {
                GZLMiniAppConfig darkConfig = h(miniApp, info, "app-config.dark.json");
                // If the dark file is missing or fails to parse, the light config is kept but
                // still marked dark below.
                if (darkConfig != null) {
                    config = darkConfig;
                }
            }
            // A non-empty cloud theme is stored as is. Otherwise the resolved boolean replaces the
            // file's value, so an "auto" from the file becomes "dark" or "light" here.
            if (!TextUtils.isEmpty(autoTheme)) {
                config.setDarkmode(autoTheme);
            } else {
                String darkmode = isDark ? "dark" : "light";
                config.setDarkmode(darkmode);
            }
            // 在主线程上应用主题
            final boolean dark = isDark;
            // Posted to the main handler so onThemeModeChanged runs on the UI thread; it may run
            // after this method has already returned.
            miniApp.mainHandler.post(() -> miniApp.onThemeModeChanged(dark));
        }
        // 根据小程序配置初始化主题
        AppThemeUtil.initMiniAppTheme(info, config, miniAppId);
        // Callers never get null; a failed parse yields an empty default config.
        if (config == null) {
            config = new GZLMiniAppConfig();
        }
        return config;
    }

    public static boolean hasAppConfig(MiniAppInfo info, String pagePath) {
        // True when either the light or the dark file is present for the page.
        return isConfigFileExists(info, pagePath, "app-config.json") || isConfigFileExists(info, pagePath, "app-config.dark.json");
    }

    public static boolean isConfigFileExists(MiniAppInfo info, String pagePath, String fileName) {
        return GZLFileUtils.fileExists(GZLMiniAppPackage.getMiniAppFilePath(info, pagePath, fileName));
    }

    public static boolean hasWidgetConfig(MiniAppInfo info) {
        // The widget config is looked up in the sandbox widget directory, not under a page path.
        String sb = GZLSandboxMiniApp.getInstance().getWidgetDir(info) +
                File.separator +
                "widget-config.json";
        return GZLFileUtils.fileExists(sb);
    }

    /**
     * Page values win and the window fills only the gaps. Unset is signalled by null for objects,
     * -1 for onReachBottomDistance, and the caller's flag for enablePullDownRefresh, because a
     * primitive boolean cannot show absence. A null window leaves the page untouched. The page
     * config must be non-null.
     */
    public static void mergeWindowConfig(MiniAppWindowConfig miniAppWindowConfig, MiniAppPageConfig miniAppPageConfig, boolean hasOwnEnablePullDownRefresh) {
        if (miniAppWindowConfig == null) {
            return;
        }
        if (miniAppPageConfig.originalNavigationBarBackgroundColor() == null) {
            miniAppPageConfig.setNavigationBarBackgroundColor(miniAppWindowConfig.getNavigationBarBackgroundColor());
        }
        if (miniAppPageConfig.originalNavigationBarTextStyle() == null) {
            miniAppPageConfig.setNavigationBarTextStyle(miniAppWindowConfig.getNavigationBarTextStyle());
        }
        if (miniAppPageConfig.originalNavigationBarTitleText() == null) {
            miniAppPageConfig.setNavigationBarTitleText(miniAppWindowConfig.getNavigationBarTitleText());
        }
        if (miniAppPageConfig.getNavigationStyle() == null) {
            miniAppPageConfig.setNavigationStyle(miniAppWindowConfig.getNavigationStyle());
        }
        if (miniAppPageConfig.originalBackgroundColor() == null) {
            miniAppPageConfig.setBackgroundColor(miniAppWindowConfig.getBackgroundColor());
        }
        if (miniAppPageConfig.originalBackgroundTextStyle() == null) {
            miniAppPageConfig.setBackgroundTextStyle(miniAppWindowConfig.getBackgroundTextStyle());
        }
        if (miniAppPageConfig.getBoardMenus() == null) {
            miniAppPageConfig.setBoardMenus(miniAppWindowConfig.getBoardMenus());
        }
        if (miniAppPageConfig.getSystemMenus() == null) {
            miniAppPageConfig.setSystemMenus(miniAppWindowConfig.getSystemMenus());
        }
        // The flag comes from whether the page JSON literally contains the key. A page that sets
        // false explicitly keeps false even if the window says true.
        if (!hasOwnEnablePullDownRefresh) {
            miniAppPageConfig.setEnablePullDownRefresh(miniAppWindowConfig.isEnablePullDownRefresh());
        }
        // -1 marks an unset distance. Example: page -1 and window 50 gives 50; page 0 stays 0.
        if (miniAppPageConfig.getOnReachBottomDistance() == -1) {
            miniAppPageConfig.setOnReachBottomDistance(miniAppWindowConfig.getOnReachBottomDistance());
        }
        if (miniAppPageConfig.getPageOrientation() == null) {
            miniAppPageConfig.setPageOrientation(miniAppWindowConfig.getPageOrientation());
        }
        // Only a false page value is replaced, so the result is true if either page or window
        // hides the button. Example: page false, window true gives true.
        if (!miniAppPageConfig.isHideHomeButton()) {
            miniAppPageConfig.setHideHomeButton(miniAppWindowConfig.isHideHomeButton());
        }
        if (!miniAppPageConfig.isHideMenuButton()) {
            miniAppPageConfig.setHideMenuButton(miniAppWindowConfig.isHideMenuButton());
        }
        if (miniAppPageConfig.getSkeletonDrawing() == null) {
            miniAppPageConfig.setSkeletonDrawing(miniAppWindowConfig.getSkeletonDrawing());
        }
    }

    /**
     * Builds a map of functional pages keyed by their JSON key. Entries with both appId and
     * entryCode empty are dropped. The map is set only when the section is a non-empty object, so
     * an absent or empty section leaves the config's value unchanged. A section whose entries are
     * all filtered still sets an empty map.
     */
    public static void g(JSONObject jsonObject, GZLMiniAppConfig miniAppConfig) {
        if (jsonObject.containsKey("functionalPages")) {
            HashMap<String, FunctionalPageConfigBean> functionalPageMap = new HashMap<>();
            JSONObject functionalPages = jsonObject.getJSONObject("functionalPages");
            if (functionalPages != null && functionalPages.keySet().size() != 0) {
                Set<String> functionalPageKeys = functionalPages.keySet();
                for (String key : functionalPageKeys) {
                    JSONObject itemFunctionalPage = functionalPages.getJSONObject(key);
                    // Each entry is written back to JSON text and bound to the bean class.
                    FunctionalPageConfigBean functionalPageConfigBean = JSON.parseObject(itemFunctionalPage.toJSONString(), FunctionalPageConfigBean.class);
                    String appId = functionalPageConfigBean.getAppId();
                    String entryCode = functionalPageConfigBean.getEntryCode();
                    //如小程序id和entryCode都为空，过滤此项
                    if (TextUtils.isEmpty(appId) && TextUtils.isEmpty(entryCode)) {
                        continue;
                    }
                    functionalPageMap.put(key, functionalPageConfigBean);
                }
                miniAppConfig.setFunctionalPages(functionalPageMap);
            }
        }
    }

    /**
     * 初始化GZLMiniAppConfig
     */
    public static GZLMiniAppConfig h(MiniApp miniApp, MiniAppInfo info, String configName) {
        // Builds the path of configName under the normalised "path" page path. An exception while
        // building it leaves configPath null, and parseConfig then logs and returns null.
        String configPath = null;
        try {
            String path = miniApp.contextManager.extraBundle.getString("path", "");
            String pkgPath = GZLMiniAppUtil.normalizePagePath(path);
                    configPath = GZLMiniAppPackage.getMiniAppFilePath(info, pkgPath, configName);
            } catch (Exception e) {
                e.printStackTrace();
            }
                    return parseConfig(info, configPath);
                }

    public static GZLMiniAppConfig parseConfig(MiniAppInfo info, String configPath) {
        // A missing path or file is logged and reported as null rather than thrown.
        if (TextUtils.isEmpty(configPath) || !GZLFileUtils.fileExists(configPath)) {
            CommonUtils.logGzlWithThrowable(
                    "config path is null or file not exist at: ",
                    configPath, "GZLMiniAppConfigManager", null);
            return null;
        }
        try {
            String appConfigString = GZLFileUtils.readFileAsString(configPath);
            if (TextUtils.isEmpty(appConfigString)) {
                return null;
            }
            // Any exception from here down is caught at the end, logged as "parse theme fail", and
            // turned into null, so one malformed section discards the whole config.
            JSONObject appConfigObject = JSON.parseObject(appConfigString);
            GZLMiniAppConfig miniAppConfig = new GZLMiniAppConfig();
            if (appConfigObject.containsKey("window")) {
                // The window is read before pages, whatever the key order in the JSON, so every
                // page below can inherit its defaults.
                miniAppConfig.setWindow(JSON.parseObject(appConfigObject.getJSONObject("window").toJSONString(), MiniAppWindowConfig.class));
            }
            if (appConfigObject.containsKey("pages")) {
                JSONObject pages = appConfigObject.getJSONObject("pages");
                HashMap<String, MiniAppPageConfig> pagesMap = new HashMap<>();
                for (Object entry : pages.entrySet()) {
                    Map.Entry<String, Object> e = (Map.Entry<String, Object>) entry;
                    // The page value is parsed twice: once as a JSONObject to test which keys it
                    // literally has, and once into the bean. An empty or unparseable bean becomes
                    // a default page config.
                    String pageConfig = e.getValue().toString();
                    JSONObject pageConfigObject = JSON.parseObject(pageConfig);
                    MiniAppPageConfig miniAppPageConfig = JSON.parseObject(pageConfig, MiniAppPageConfig.class);
                    if (miniAppPageConfig == null) {
                        miniAppPageConfig = new MiniAppPageConfig();
                    }
                    String pagePath = e.getKey();
                    // A leading slash is stripped so "/pages/index" and "pages/index" share one
                    // map key. If both appear, the later entry overwrites the earlier one.
                    if (pagePath != null && pagePath.startsWith("/")) {
                        pagePath = pagePath.substring(1);
                    }
                    miniAppPageConfig.setPagePath(pagePath);
                    mergeWindowConfig(miniAppConfig.getWindow(), miniAppPageConfig, pageConfigObject.containsKey("enablePullDownRefresh"));
                    pagesMap.put(pagePath, miniAppPageConfig);
                }
                miniAppConfig.setPages(pagesMap);
            }
            if (appConfigObject.containsKey("entryPagePath")) {
                miniAppConfig.setEntryPagePath(appConfigObject.getString("entryPagePath"));
            }
            if (appConfigObject.containsKey("tabBar")) {
                miniAppConfig.setTabBar(JSON.parseObject(appConfigObject.getJSONObject("tabBar").toJSONString(), MiniAppTabBarConfig.class));
            }
            if (appConfigObject.containsKey("networkTimeout")) {
                miniAppConfig.setNetworkTimeout(JSON.parseObject(appConfigObject.getJSONObject("networkTimeout").toJSONString(), MiniAppNetworkTimeoutConfig.class));
            }
            if (appConfigObject.containsKey("dependencies")) {
                // The inner catch lets a bad dependencies value be skipped without failing the
                // whole parse.
                try {
                    miniAppConfig.setDependencies(appConfigObject.getJSONObject("dependencies"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (appConfigObject.containsKey("disableCache")) {
                miniAppConfig.setDisableCache(appConfigObject.getBoolean("disableCache"));
            }
            if (appConfigObject.containsKey("diffViewCacheable")) {
                miniAppConfig.setDiffViewCacheable(appConfigObject.getBoolean("diffViewCacheable"));
            }
            if (appConfigObject.containsKey("cachePageStack")) {
                miniAppConfig.setCachePageStack(appConfigObject.getBoolean("cachePageStack"));
            }

            if (appConfigObject.containsKey("enableRNAPI")) {
                miniAppConfig.setEnableRNAPI(appConfigObject.getBoolean("enableRNAPI"));
            }

            if(appConfigObject.containsKey("enableVerifyStaticResource")){
                miniAppConfig.setEnableVerifyStaticResource(appConfigObject.getBoolean("enableVerifyStaticResource"));
            }

            if (appConfigObject.containsKey("webviewRoots")) {
                JSONArray webViewRootsArr = appConfigObject.getJSONArray("webviewRoots");
                if (webViewRootsArr != null) {
                    List<String> webViewRoots = JSON.parseArray(webViewRootsArr.toJSONString(), String.class);
                    miniAppConfig.setWebviewRoots(webViewRoots);
                }
            }
            // darkmode is normalised to a string. Absent gives "auto". Boolean true gives "auto"
            // and false gives "light". A value not readable as a boolean is stored as its string.
            // If both reads fail, "auto" is used.
            if (!appConfigObject.containsKey("darkmode")) {
                miniAppConfig.setDarkmode("auto");
            } else {
                try {
                    //判断是不是boolean类型
                    boolean darkmode = appConfigObject.getBoolean("darkmode");
                    miniAppConfig.setDarkmode(darkmode ? "auto" : "light");
                } catch (Exception e) {
                    //判断是不是String类型
                    try {
                        String darkmode = appConfigObject.getString("darkmode");
                        miniAppConfig.setDarkmode(darkmode);
                    }catch (Exception stringException){
                        //到这一步全挂掉，默认值
                        miniAppConfig.setDarkmode("auto");
                    }
                }
            }
            if (appConfigObject.containsKey("useCloudTheme")) {
                try {
                    // A value that can't be read as a boolean is ignored, leaving the config's
                    // default.
                    miniAppConfig.setUseCloudTheme(appConfigObject.getBoolean("useCloudTheme"));
                } catch (Exception e) {
                    // 解析失败时忽略
                }
            }
            //如果开启了调试配置，读取配置文件中选中的路由
            if (GZLDebugUtil.getBoolOverride(info.getMiniProgramId())) {
                if (appConfigObject.containsKey("routers")) {
                    JSONArray routerArr = appConfigObject.getJSONArray("routers");
                    if (routerArr != null) {
                        List<String> routers = JSON.parseArray(routerArr.toJSONString(), String.class);
                        AuthControl authControl = info.getAuthControlVO();
                        if (authControl == null) {
                            authControl = new AuthControl();
                        }
                        authControl.setRouterList(routers);
                        info.setAuthControlVO(authControl);
                    }
                }
            }

            // The key's presence alone, whatever its value, marks the app type "ray".
            if (appConfigObject.containsKey("__ray_version__")) {
                miniAppConfig.setMiniAppType("ray");
            }

            if (appConfigObject.containsKey("preFetch")) {
                HashMap<String, GZLPreFetchBean> preFetchMap = new HashMap<String, GZLPreFetchBean>();
                JSONObject preFetchJson = appConfigObject.getJSONObject("preFetch");
                // A null or empty preFetch object still results in an empty map being set.
                if (preFetchJson != null && !preFetchJson.isEmpty()) {
                    Set<String> keySet = preFetchJson.keySet();
                    for (String key : keySet) {
                        GZLPreFetchBean miniAppPreFetchBean = preFetchJson.getObject(key, GZLPreFetchBean.class);
                        preFetchMap.put(key, miniAppPreFetchBean);
                    }
                }
                miniAppConfig.setPreFetch(preFetchMap);
            }

            //解析functionalPages字段的配置
            g(appConfigObject, miniAppConfig);

            return miniAppConfig;
        } catch (Exception e) {
            GZLLog.logError("GZLMiniAppConfigManager", "parse theme fail " + e.toString(), null);
            return null;
        }
    }

    /**
     * Returns (isDark, cloud theme). With useCloudTheme on, a cloud "dark" or "light" (with
     * "default" counted as dark) returns at once. Otherwise the config's darkmode decides. The
     * second element is null unless the cloud supplied a non-empty theme.
     */
    public static Pair<Boolean, String> resolveDarkMode(String miniAppId, String tag, String traceId, String path, MiniAppInfo miniAppInfo, GZLMiniAppConfig miniAppConfig) {
        boolean isDark;
        String platformTheme = null;
        //应用云端配置(获取云端配置的主题)
        if (miniAppConfig.isUseCloudTheme()) {
                AbsPlatformConfigService platformConfigService =
                    (AbsPlatformConfigService) MicroServiceManager.getInstance().findServiceByInterface(AbsPlatformConfigService.class.getName());
            if (platformConfigService != null) {
                JSONObject json = JSON.parseObject(platformConfigService.getPlatformConfigString(miniAppId, tag, traceId));
                if (json != null && json.containsKey("uiContent")) {
                    JSONObject properties = json.getJSONObject("uiContent");
                    if (properties.containsKey("theme"))
                        platformTheme = properties.getString("theme");
                    // Example: the cloud theme "default" becomes "dark" and returns (true,
                    // "dark").
                    if ("default".equals(platformTheme)) platformTheme = "dark";
                }
                // A non-empty cloud value other than dark or light falls through to the darkmode
                // switch but is still returned as the second element, so loadThemedConfig stores
                // it as the darkmode.
                if (!TextUtils.isEmpty(platformTheme)) {
                    switch (platformTheme) {
                        case "dark":
                            return new Pair(true, platformTheme);
                        case "light":
                            return new Pair(false, platformTheme);
                    }
                }
            }
        }
        //从app-config.json的darkmode字段判断主题
        String darkMode = miniAppConfig.getDarkmode();
        switch (darkMode) {
            case "dark":
                isDark = true;
                break;
            case "light":
                isDark = false;
                break;
            // For "auto" or any unrecognised value, dark needs both a dark system theme and an
            // existing dark config file for the page. Example: system dark but no
            // app-config.dark.json gives false.
            case "auto":
            default:
                boolean isSystemDark = GZLWrapper.INSTANCE.isAppCurrentDark();
                if (isSystemDark) {
                    isDark = isConfigFileExists(miniAppInfo, path, "app-config.dark.json");
                } else {
                    isDark = false;
                }
                break;
        }
        return new Pair<Boolean, String>(isDark, platformTheme);
    }
}
