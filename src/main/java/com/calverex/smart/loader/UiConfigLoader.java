/*
 * Holds UI configuration per type name in static state: configMap keeps the raw JSON objects and
 * propertyMap caches beans parsed from them. init runs once and loads updated_ui_config.json from
 * the app files directory, falling back to the ThingUIConfig.json asset when that yields no text,
 * and parses it as a map of type name to JSON object. getConfig parses an entry lazily and caches
 * the bean, so every method that replaces entries also evicts the matching cache entries.
 * saveModifiedConfig writes the current map to the files directory, where the next init will read
 * it instead of the asset.
 */
package com.calverex.smart.loader;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.bean.UIBaseBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UiConfigLoader {
    private static Application mAppCtx;
    private static final String CONFIG_JSON = "ThingUIConfig.json";
    private static final String UPDATED_UI_CONFIG_FILE = "updated_ui_config.json";
    private static Map<String, JSONObject> configMap = new HashMap<>(4);
    /**
     * Cache of parsed beans by type. An entry must be removed whenever its configMap entry
     * changes, or getConfig keeps returning the old bean.
     */
    private static Map<String, Object> propertyMap = new HashMap<>(4);
    private static final String DISABLE_END_SUFFIX = "-disable";
    /**
     * Also gates getConfig, which returns null until init has run.
     */
    private static boolean isInit = false;//判断是否已经初始化
    /**
     * 初始化，只需要调用一次，调用此方法的前提是必须在mappCtx setup之后
     */
    public static void init(Application application) {
        // Later calls return at once, so a different Application passed afterwards is ignored.
        if (isInit) {
            return;
        }
        isInit = true;
        mAppCtx = application;
        loadConfigJson();
    }

    /**
     * 本次会话过程中再次添加会自动覆盖之前的配置
     *
     * @param type
     * @param jsonConfig
     */
    public static void addConfig(final String type, JSONObject jsonConfig) {
        //如果修改了则需要在这里调用
        if (!propertyMap.isEmpty() && propertyMap.containsKey(type)) {
            // Evicts the cached bean so the next getConfig parses the new JSON.
            propertyMap.remove(type);
        }
        // Adds types that did not exist before, unlike updateConfig, which only replaces existing
        // ones.
        configMap.put(type, jsonConfig);
    }

    /**
     * 替换所有配置，但是不负责保存，所以下次启动仍会从本地加载
     * <p>
     * 本次session过程中覆盖还会被保留
     *
     * @param configJson
     */
    public static void coverConfigJson(Map<String, JSONObject> configJson) {
        // A null or empty map leaves the current configuration untouched rather than clearing it.
        if (configJson == null || configJson.size() == 0) {
            return;
        }
        //先清空当前property缓存，相当于下次重新加载的目的，页面上次已经加载过的就不会再更改了
        propertyMap.clear();
        // Shallow copy: later changes to the caller's map do not alter configMap, but the
        // JSONObject values are shared.
        configMap = new HashMap<>(configJson);
    }

    /**
     * 支持配置为空，只要存在即可
     *
     * @param configType
     * @param <T>
     * @return 为null说明没有配置或配置不合法 等同于 {@link UiConfigLoader#getConfigJson(String)}
     */
    public static <T extends UIBaseBean> T getConfig(String configType, Class<? extends UIBaseBean> uiBaseBeanClz) {
        // Returns null before init even if addConfig has already filled configMap; getConfigJson
        // has no such check.
        if (!isInit) {
            return null;
        }
        if (configMap.isEmpty()) {
            return null;
        }

        if (configMap.containsKey(configType)) {
            if (propertyMap.size() > 0 && propertyMap.containsKey(configType)) {
                try {
                    // A cached bean is returned whatever class is passed, so the class used on the
                    // first successful call for a type decides the bean type seen by later
                    // callers.
                    return (T) propertyMap.get(configType);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
            // A parse that yields null is not cached, so it is retried on every call.
            Object bean = JSON.toJavaObject(configMap.get(configType), uiBaseBeanClz);
            if (bean != null) {
                propertyMap.put(configType, bean);
                return (T) bean;
            }
        }
        return null;
    }

    /**
     * @param configType
     * @return 为null说明没有配置, 等同于{@link UiConfigLoader#getConfig(String, Class)}
     */
    public static String getConfigJson(String configType) {
        if (configMap.isEmpty()) {
            return null;
        }
        if (configMap.containsKey(configType)) {
            return configMap.get(configType).toJSONString();
        }
        return null;
    }

    /**
     * Builds one JSON object from all entries, e.g. {"a":{...},"b":{...}}, with keys escaped by
     * JSON.toJSONString. An empty map yields "" rather than "{}".
     */
    public static String getCurrentConfigJson() {
        StringBuilder builder = new StringBuilder();
        if (!configMap.isEmpty()) {
            builder.append("{");
            Iterator<Map.Entry<String, JSONObject>> iterator = configMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, JSONObject> entry = iterator.next();
                String key = entry.getKey();
                builder.append(JSON.toJSONString(key));
                builder.append(":");
                builder.append(entry.getValue().toJSONString());
                if (iterator.hasNext()) {
                    builder.append(",");
                }
            }
            builder.append("}");
        }
        return builder.toString();
    }

    /**
     * 如果是聚合页的话需要在实例化tab fragment的时候做成-disable再去获取一遍
     * 支持两条线配置 barColor-disable 和 barColor，默认barColor-disable无则取barColor
     *
     * @param configType
     * @param <T>
     * @return 为null说明没有配置或配置不合法 等同于 getConfig(XXX-disable)
     */
    public static <T extends UIBaseBean> T getDisableConfig(String configType, Class<? extends UIBaseBean> uiBaseBeanClz) {
        // Only the suffixed key is looked up, e.g. "barColor" becomes "barColor-disable", and the
        // result is null when that key is absent.
        return getConfig(configType + DISABLE_END_SUFFIX, uiBaseBeanClz);
    }



    /**
     * Returns "" when the file is missing or reading fails, which makes loadConfigJson fall back
     * to the asset. Lines are joined without separators.
     */
    private static String getModifiedConfig() {
        StringBuilder configInDiskBuilder = new StringBuilder();
        try {
            File file = new File(mAppCtx.getFilesDir(), UPDATED_UI_CONFIG_FILE);
            if (file.exists()) {
                FileInputStream inputStream = mAppCtx.openFileInput(UPDATED_UI_CONFIG_FILE);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                BufferedReader reader = new BufferedReader(inputStreamReader);

                try {
                    String readLine = reader.readLine();
                    while (readLine != null) {
                        configInDiskBuilder.append(readLine);
                        readLine = reader.readLine();
                    }
                } finally {
                    reader.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return configInDiskBuilder.toString();
    }

    private static void loadConfigJson() {
        if (mAppCtx == null) {
            return;
        }

        String jsonResult = getModifiedConfig();
        //查看当前更新过的配置文件中是否有UI配置信息，如果有以此为准
        if (TextUtils.isEmpty(jsonResult)) {
            AssetManager assetManager = mAppCtx.getAssets();
            StringBuilder jsonText = new StringBuilder();
            BufferedReader br = null;
            try {
                // No charset is passed, so the platform default is used; on Android that is UTF-8.
                br = new BufferedReader(new InputStreamReader(assetManager.open(CONFIG_JSON)));
                String hasReadText;
                while ((hasReadText = br.readLine()) != null) {
                    jsonText.append(hasReadText);
                }
            } catch (Exception e) {
                // keep whatever was read so far
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            jsonResult = jsonText.toString();
        }

        // With no text from either source, configMap keeps its initial empty map.
        if (!TextUtils.isEmpty(jsonResult)) {
            configMap = JSON.parseObject(jsonResult, new TypeReference<Map<String, JSONObject>>() {
            });
        }
    }

    /**
     * 保存当前配置到文件中
     */
    public static void saveModifiedConfig() {
        // Uses the same serialization as getCurrentConfigJson, so the file holds one JSON object
        // mapping type to config.
        try {
            StringBuilder builder = new StringBuilder();
            if (!configMap.isEmpty()) {
                builder.append("{");
                Iterator<Map.Entry<String, JSONObject>> iterator = configMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, JSONObject> entry = iterator.next();
                    String key = entry.getKey();
                    builder.append(JSON.toJSONString(key));
                    builder.append(":");
                    builder.append(entry.getValue().toJSONString());
                    if (iterator.hasNext()) {
                        builder.append(",");
                    }
                }
                builder.append("}");
            }
            // An empty map writes nothing, leaving any earlier saved file in place.
            if (!TextUtils.isEmpty(builder.toString())) {
                FileOutputStream outputStream = mAppCtx.openFileOutput(UPDATED_UI_CONFIG_FILE, Context.MODE_PRIVATE);
                try {
                    // Encodes with the platform default charset while getModifiedConfig decodes
                    // UTF-8; these match on Android, where the default is UTF-8.
                    outputStream.write(builder.toString().getBytes());
                } finally {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Types not already present are ignored, and nothing happens while configMap is empty.
     */
    public static void updateConfig(String configType, JSONObject jsonConfig) {
        if (configMap.isEmpty()) {
            return;
        }
        if (configMap.containsKey(configType)) {
            addConfig(configType, jsonConfig);
        }
    }

    public static void updateConfigs(JSONObject jsonObject) {
        for (String key : jsonObject.keySet()) {
            JSONObject object = jsonObject.getJSONObject(key);
            // Keys whose value yields no JSON object are skipped, so one bad entry does not stop
            // the rest.
            if (object == null) {
                continue;
            }
            updateConfig(key, object);
        }
    }
}
