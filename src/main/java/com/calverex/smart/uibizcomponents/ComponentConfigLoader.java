/*
 * Resolves and caches UI style configuration for business components, reading each component's
 * style file from the assets folder ui_style_config. init stores the application and calls load.
 * load takes a map of component key to style name, either from a debug service cache or from
 * FacadeUiConfigLoader.readCustomConfig, and resolves each entry through loadUiBizConfig. It then
 * resolves the components named in each result's bind map, storing the beans in
 * componentsConfigMap. syncBaseUiThemeCache flattens every bean's themeIds into baseUiConfig and
 * passes it to UiConfigLoader, which hasThemeConfig then queries. All state is static and shared,
 * and clearCache empties most of it.
 */
package com.calverex.smart.uibizcomponents;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONReader;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.uibizcomponents.api.UiConfigDebugService;
import com.calverex.smart.uibizcomponents.bean.ComponentsConfigBean;
import com.calverex.smart.uibizcomponents.bean.UiBizConfigLoadResult;
import com.calverex.smart.uibizcomponents.core.api.AbsUiComponentsService;
import com.calverex.smart.uibizcomponents.iconfonts.TypefaceManager;
import com.calverex.smart.uibizcomponents.utils.BaseUiComponentExtraUtils;
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static, so one process holds one shared configuration state, and mContext stays
 * null until init receives a non-null application.
 */
public class ComponentConfigLoader {
    private static final String DOT_JSON = ".json";
    private static final String UI_CONFIG_PATH = "ui_style_config";
    /**
     * With Android's "/" separator this resolves to ui_style_config/ui_config_default.json, while
     * NG_CONFIG_JSON sits at the assets root.
     */
    private static final String DEFAULT_CONFIG_JSON = UI_CONFIG_PATH + File.separator + "ui_config_default" + DOT_JSON;
    private static final String NG_CONFIG_JSON = "ui_config" + DOT_JSON;
    /**
     * getConfigFromAssetsFile and syncBaseUiThemeCache read this directly, so they rely on init
     * having run. loadUiBizConfig instead falls back to MicroContext.getApplication() when it is
     * null.
     */
    private static Application mContext = null;

    /**
     * Maps a component key to its resolved bean. The getter returns this live map, so callers see
     * later loads and clears.
     */
    private static final Map<String, ComponentsConfigBean> componentsConfigMap = new HashMap<>();
    /**
     * Holds component keys whose requested style name was null or empty, meaning the bean came
     * from the file's first style.
     */
    private static final Set<String> unSpecifiedStyleComponents = new HashSet<>();
    /**
     * Collects (bound key, style name) pairs gathered during a load pass. Each load path clears it
     * before use.
     */
    private static List<Pair<String, String>> attachBizComponentList = new ArrayList<>();
    /**
     * Maps a component key to its parsed styles (style name to bean). It is taken from
     * UiStyleConfigJsonContentTool and extended lazily by loadUiBizConfig.
     */
    private static Map<String, Map<String, ComponentsConfigBean>> allUiBizCmpConfigMap;
    /**
     * Maps an assembled theme id to that theme's JSON config. It is rebuilt by
     * syncBaseUiThemeCache and read by hasThemeConfig.
     */
    private static Map<String, JSONObject> baseUiConfig = new HashMap<>();

    /**
     * allUiBizCmpConfigMap is left untouched, so asset files already parsed are not read again
     * after a clear.
     */
    public static void clearCache() {
        componentsConfigMap.clear();
        unSpecifiedStyleComponents.clear();
        attachBizComponentList.clear();
        baseUiConfig.clear();
        TypefaceManager.instance(mContext).clearCache();
    }

    /**
     * Returns a copy of customConfig in which a requested style that is missing is replaced by
     * "<key>-1", and bound components are added with their style names. For example, {"a":"dark"},
     * where a's file only has "light", yields {"a":"a-1"}. With {"a":""} the value stays ""
     * because no style was specified. It does not change componentsConfigMap.
     */
    public static Map<String, String> getAllCmpTemplateConfig(Map<String, String> customConfig) {
        Map<String, String> ret = new HashMap<>(customConfig);

        // Reassigns the shared style cache to the tool's current map before any resolving, so
        // lookups below use that map.
        allUiBizCmpConfigMap = UiStyleConfigJsonContentTool.getInstance().getAllUiBizCmpConfigMap();
        LogUtil.i("ComponentConfigLoader", "inject allUiBizCmpConfigMap: " + allUiBizCmpConfigMap.keySet());

        for (Map.Entry<String, String> entry : customConfig.entrySet()) {
            String bizKey = entry.getKey();
            // biz comp
            UiBizConfigLoadResult result = loadUiBizConfig(bizKey, entry.getValue());

            Map<String, String> bindConfig = new HashMap<>();
            if (result != null) {
                // Both flags are true only when a non-empty style name was asked for and the file
                // lacks it.
                if (result.getSpecifyStyle() && result.getFallback()) {
                    ret.put(bizKey, bizKey + "-1");
                }
                bindConfig = result.getComponentsConfigBean().getBind();
            }

            // Only one level of bind is followed: binds declared by a bound component's own bean
            // are not expanded here.
            if (bindConfig != null && bindConfig.size() > 0) {
                for (Map.Entry<String, String> entry1 : bindConfig.entrySet()) {
                    String bindKey = entry1.getKey();
                    String bindName = entry1.getValue();
                    //如果有配置bind,将bind中原样的样式配置覆盖绑定的标签,如果没有则不覆盖
                    ret.put(bindKey, bindName);
                    //对bind处理的bind标签进行主题合法校验
                    UiBizConfigLoadResult bindResult = loadUiBizConfig(bindKey, bindName);
                    // The bound key is checked against the style name given in the bind entry, not
                    // the parent's style.
                    if (bindResult != null && bindResult.getSpecifyStyle() && bindResult.getFallback()) {
                        ret.put(bindKey, bindKey + "-1");
                    }

                }

            }
        }
        return ret;
    }

    public static Map<String, ComponentsConfigBean> getComponentsConfigMap() {
        return componentsConfigMap;
    }

    @NonNull
    private static Map<String, String> getConfigFromAssetsFile(String assetsFilePath) {
        Map<String, String> customConfig = new HashMap<>();
        AssetManager assetManager = mContext.getAssets();
        JSONReader reader = null;
        try {
            reader = new JSONReader(new InputStreamReader(assetManager.open(assetsFilePath), StandardCharsets.UTF_8));
            customConfig = reader.readObject(new TypeReference<Map<String, String>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        return customConfig;
    }

    public static Set<String> getUnSpecifiedStyleComponents() {
        return unSpecifiedStyleComponents;
    }

    /**
     * Derives the theme id through UIConfigUtil and looks it up in baseUiConfig. The result is
     * false until syncBaseUiThemeCache has filled that map.
     */
    public static boolean hasThemeConfig(String bizKey, @Nullable String styleKey) {
        String themeId = UIConfigUtil.getThemeId(bizKey, styleKey);
        return hasThemeConfig(themeId);
    }

    public static void init(Application application) {
        // A null application leaves every field as it was and skips loading.
        if (application == null) {
            return;
        }

        // The cache is set before mContext so that load's lookups already see the tool's parsed
        // styles.
        allUiBizCmpConfigMap = UiStyleConfigJsonContentTool.getInstance().getAllUiBizCmpConfigMap();
        mContext = application;
        load();
    }

    /**
     * load has two paths. If a debug service returns a non-null cache, that cache replaces the
     * configuration. Otherwise the custom config is resolved, and the method returns early without
     * syncing when that config is empty.
     */
    private static void load() {
        UiConfigDebugService service = (UiConfigDebugService) MicroContext.getServiceManager().findServiceByInterface(UiConfigDebugService.class.getName());
        if (service != null) {
            //comp debug control
            Map<String, ComponentsConfigBean> cache = service.getDebugModelCache();
            if (cache != null) {
                attachBizComponentList.clear();
                componentsConfigMap.clear();
                // Debug beans are copied as given. Only entries whose value is null are resolved
                // below, and their results overwrite the null placeholders at the putAll step.
                componentsConfigMap.putAll(cache);
                unSpecifiedStyleComponents.clear();
                Map<String, ComponentsConfigBean> bindResultTmpCache = new HashMap<>();
                for (Map.Entry<String, ComponentsConfigBean> entry : cache.entrySet()) {
                    String bizKey = entry.getKey();
                    if (entry.getValue() == null) {
                        //普通配置
                        // biz comp
                        UiBizConfigLoadResult result = loadUiBizConfig(bizKey, "");
                        Map<String, String> bindConfig = new HashMap<>();
                        if (result != null) {
                            bindConfig = result.getComponentsConfigBean().getBind();
                            bindResultTmpCache.put(bizKey, result.getComponentsConfigBean());
                            if (!result.getSpecifyStyle()) {
                                // mark the components which are not specified style config.
                                unSpecifiedStyleComponents.add(bizKey);
                            }
                        }

                        if (bindConfig != null && bindConfig.size() > 0) {
                            for (Map.Entry<String, String> entry1 : bindConfig.entrySet()) {
                                String bindKey = entry1.getKey();
                                String bindName = entry1.getValue();
                                Pair<String, String> bindPair = new Pair<>(bindKey, bindName);
                                attachBizComponentList.add(bindPair);
                            }
                        }
                    }
                }

                // Bound components are resolved after all primary keys, so a bound result replaces
                // a primary result stored under the same key.
                if (attachBizComponentList != null && attachBizComponentList.size() > 0) {
                    for (Pair<String, String> bindPair : attachBizComponentList) {
                        UiBizConfigLoadResult result = loadUiBizConfig(bindPair.first, bindPair.second);
                        if (result != null) {
                            bindResultTmpCache.put(bindPair.first, result.getComponentsConfigBean());
                        }
                    }
                }

                if (!bindResultTmpCache.isEmpty()) {
                    componentsConfigMap.putAll(bindResultTmpCache);
                }

                syncBaseUiThemeCache();
                return;
            }
        }
        Map<String, String> customConfig = FacadeUiConfigLoader.readCustomConfig(mContext);

        // componentsConfigMap is not cleared on this path, so entries from an earlier load remain
        // unless a key is resolved again.
        if (0 == customConfig.size()) {
            return;
        }
        attachBizComponentList.clear();
        for (Map.Entry<String, String> entry : customConfig.entrySet()) {
            String bizKey = entry.getKey();

            // biz comp
            UiBizConfigLoadResult result = loadUiBizConfig(bizKey, entry.getValue());
            Map<String, String> bindConfig = new HashMap<>();
            if (result != null) {
                // When resolution returns null, no entry is written for the key, and any earlier
                // bean for it stays.
                componentsConfigMap.put(bizKey, result.getComponentsConfigBean());
                bindConfig = result.getComponentsConfigBean().getBind();
                if (!result.getSpecifyStyle()) {
                    // mark the components which are not specified style config.
                    unSpecifiedStyleComponents.add(bizKey);
                }
            }

            if (bindConfig != null && bindConfig.size() > 0) {
                for (Map.Entry<String, String> entry1 : bindConfig.entrySet()) {
                    String bindKey = entry1.getKey();
                    String bindName = entry1.getValue();
                    Pair<String, String> bindPair = new Pair<>(bindKey, bindName);
                    attachBizComponentList.add(bindPair);
                }
            }
        }

        if (attachBizComponentList != null && attachBizComponentList.size() > 0) {
            for (Pair<String, String> bindPair : attachBizComponentList) {
                UiBizConfigLoadResult result = loadUiBizConfig(bindPair.first, bindPair.second);
                if (result != null) {
                    // A bound component overwrites any bean already stored under the same key in
                    // this pass.
                    componentsConfigMap.put(bindPair.first, result.getComponentsConfigBean());
                }
            }
        }
        syncBaseUiThemeCache();
    }

    @Nullable
    private static UiBizConfigLoadResult loadUiBizConfig(String bizKey, String styleKey) {
        // load the config of the bizKey from assets if not cached yet
        if (allUiBizCmpConfigMap == null || !allUiBizCmpConfigMap.containsKey(bizKey)) {
            InputStream inputStream = null;
            JSONReader reader = null;
            try {
                AssetManager assetManager = null;
                if (mContext == null) {
                    Application application = MicroContext.getApplication();
                    assetManager = application.getAssets();
                } else {
                    assetManager = mContext.getAssets();
                }
                inputStream = assetManager.open(UI_CONFIG_PATH + File.separator + bizKey + DOT_JSON);
                reader = new JSONReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                // LinkedHashMap keeps the styles in file order, and that order decides which style
                // acts as the fallback.
                Map<String, ComponentsConfigBean> styles = reader.readObject(new TypeReference<LinkedHashMap<String, ComponentsConfigBean>>() {
                });
                LogUtil.i("ComponentConfigLoader", "checked [" + bizKey + "] config styles.size: " + (styles != null ? styles.size() : 0));
                if (allUiBizCmpConfigMap == null) {
                    allUiBizCmpConfigMap = new HashMap<>(10);
                }
                allUiBizCmpConfigMap.put(bizKey, styles);
            } catch (Exception e) {
                LogUtil.e("ComponentConfigLoader", e.getMessage() + " | " + e.getCause());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (reader != null) {
                    reader.close();
                }
            }
        }

        // get the config of specified bizKey
        if (allUiBizCmpConfigMap != null && allUiBizCmpConfigMap.containsKey(bizKey)) {
            Map<String, ComponentsConfigBean> styles = allUiBizCmpConfigMap.get(bizKey);
            UiBizConfigLoadResult result = null;
            if (styles == null || styles.size() == 0) {
                LogUtil.e("ComponentConfigLoader", "double checked [" + bizKey + "] config styles is null or empty.");
                return null;
            } else if (!styles.containsKey(styleKey)) {
                // The loop exits after one entry, so the fallback is the first style in the map's
                // iteration order. For example, a file {"light":A,"dark":B} asked for "blue" gives
                // A, fallback true, specify true.
                for (Map.Entry<String, ComponentsConfigBean> fallbackEntry : styles.entrySet()) {
                    // fallback

                    result = new UiBizConfigLoadResult(
                            fallbackEntry.getValue(),
                            Boolean.TRUE,
                            styleKey != null && styleKey.length() != 0
                    );
                    LogUtil.e("ComponentConfigLoader",
                            "[" + bizKey + "] specify style [" + styleKey + "] not found, "
                                    + "fallback to [" + fallbackEntry.getKey() + "].");
                    break;
                }
            } else {
                result = new UiBizConfigLoadResult(
                        styles.get(styleKey),
                        Boolean.FALSE,
                        styleKey != null && styleKey.length() != 0
                );
            }
            return result;
        } else {
            LogUtil.e("ComponentConfigLoader", "[" + bizKey + "] not found.");
            return null;
        }
    }

    @Deprecated
    @NonNull
    public static Map<String, String> readCustomConfig() {
        // Preview config from the components service overrides entries in ui_config.json before
        // that map is merged with the defaults.
        Map<String, String> customConfig = getConfigFromAssetsFile(NG_CONFIG_JSON);
        Map<String, String> defaultConfig = getConfigFromAssetsFile(DEFAULT_CONFIG_JSON);

        AbsUiComponentsService service =
                (AbsUiComponentsService) MicroServiceManager.getInstance().findServiceByInterface(AbsUiComponentsService.class.getName());
        if (service != null && !TextUtils.isEmpty(service.getPreviewUIConfig())) {
            Map<String, String> previewConfig = JSON.parseObject(service.getPreviewUIConfig(), new TypeReference<Map<String, String>>() {
            });
            if (previewConfig != null && !previewConfig.isEmpty()){
                customConfig.putAll(previewConfig);
            }
        }

        // Merge rule: with no custom entries, the defaults are returned. With at least as many
        // custom entries as defaults, custom is returned alone and extra default keys are dropped.
        // Otherwise custom values are laid over the defaults. For example, default {a,b,c} with
        // custom {a} gives the defaults with a replaced, while custom {x,y,z} gives {x,y,z}.
        if (0 == customConfig.size()) {
            return defaultConfig;
        } else if (customConfig.size() >= defaultConfig.size()) {
            return customConfig;
        } else {
            for (Map.Entry<String, String> entry : customConfig.entrySet()) {
                defaultConfig.put(entry.getKey(), entry.getValue());
            }
            return defaultConfig;
        }
    }

    private static void syncBaseUiThemeCache() {
        // With no resolved beans this returns early, leaving baseUiConfig and UiConfigLoader as
        // they were.
        if (componentsConfigMap == null || componentsConfigMap.size() == 0) {
            return;
        }

        // Clearing before rebuilding drops themes from components that are no longer configured.
        baseUiConfig.clear();
        for (Map.Entry<String, ComponentsConfigBean> compEntry : componentsConfigMap.entrySet()) {
            String bizKey = compEntry.getKey();
            ComponentsConfigBean bizCompConfig = compEntry.getValue();
            JSONObject themeIds = bizCompConfig != null ? bizCompConfig.getThemeIds() : null;
            if (themeIds == null) {
                continue;
            }
            for (Map.Entry<String, Object> entry : themeIds.entrySet()) {
                String bizStyleKey = entry.getKey();
                // Each themeIds value must be a JSON object; any other value type throws
                // ClassCastException here.
                JSONObject config = (JSONObject) entry.getValue();
                String themeId = BaseUiComponentExtraUtils.getAssemableThemeId(bizKey, bizStyleKey);
                baseUiConfig.put(themeId, config);
            }
        }

        // UiConfigLoader is initialised with the stored application before receiving the flattened
        // theme map.
        UiConfigLoader.init(mContext);
        UiConfigLoader.coverConfigJson(baseUiConfig);
    }

    /**
     * Public wrapper that lets debug tooling rebuild the theme cache after changing
     * componentsConfigMap.
     */
    public static void syncBaseUiThemeCacheDebug() {
        syncBaseUiThemeCache();
    }

    /**
     * Exact lookup in baseUiConfig, so it only reflects the most recent sync.
     */
    public static boolean hasThemeConfig(String themeId) {
        return baseUiConfig.containsKey(themeId);
    }
}
