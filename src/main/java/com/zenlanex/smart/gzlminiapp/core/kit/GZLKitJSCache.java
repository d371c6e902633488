/*
 * Finds the JavaScript for each kit in the app's kit_js asset folder and joins it into one
 * getNativeKits function script. loadKitJs checks the static in-memory map first, lists the asset
 * folder once into kitJsAssets, then reads the matching file and caches it when it is non-empty.
 * getNativeKitsScript takes the kit names from the group versions map, calls loadKitJs for each,
 * and keeps the finished script in nativeKitsScript so that later calls return it unchanged.
 */
package com.zenlanex.smart.gzlminiapp.core.kit;

import app.device.TextAndConfigUtils;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.webview.js.StringJsScriptImpl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GZLKitJSCache {
    /**
     * Listing of the kit_js asset folder, filled on first need; a null or empty listing is
     * requested again on the next load.
     */
    public static String[] kitJsAssets;
    /**
     * Maps kit name to script text; only non-empty text is stored, so a kit with no asset is
     * searched for again on every call.
     */
    public static final HashMap kitJsCache;
    /**
     * Set only when at least one kit name exists; an empty result is not stored, so the next call
     * rebuilds it.
     */
    public static String nativeKitsScript;
    public static StringJsScriptImpl jsScript;

    /**
     * Returns the kit's script, or an empty string when the name is empty, the folder cannot be
     * listed, no asset matches, or the matching asset is empty.
     */
    public static String loadKitJs(String kitName) {
        String content;
        String kitJsName;
        String[] assetNames;
        boolean hasName = !TextUtils.isEmpty(kitName);
        if (hasName) {
            if (kitJsCache.containsKey(kitName)) {
                content = (String) kitJsCache.get(kitName);
                if (!TextUtils.isEmpty(content)) {
                    return content;
                }
            }
            GZLWrapper gzlApi = GZLWrapper.INSTANCE;

            if (kitJsAssets == null || kitJsAssets.length <= 0) {
                AssetManager assetManager = gzlApi.getApplication().getAssets();
                try {
                    assetNames = assetManager.list("kit_js");
                    kitJsAssets = assetNames;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (kitJsAssets != null && kitJsAssets.length > 0) {
                // Target file name, compared exactly against each listed asset name.
                kitJsName = TextAndConfigUtils.concatThreeStrings("miniapp_", kitName, ".js");
                String[] assets = kitJsAssets;
                int length = assets.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    String kitJsAsset = assets[index];
                    if ((TextUtils.equals(kitJsAsset, kitJsName))) {
                        content = GZLFileUtils.readAssetAsString(gzlApi.getApplication(), "kit_js" + File.separator + kitJsAsset);
                        boolean hasContent = !TextUtils.isEmpty(content);
                        if (hasContent) {
                            kitJsCache.put(kitName, content);
                            return content;
                        }
                    }
                    index++;
                }
            }
        }
        return "";
    }

    public static String getNativeKitsScript() {
        Set<String> set;
        String cachedScript = nativeKitsScript;
        if (cachedScript != null) {
            return cachedScript;
        }
        StringBuilder logBuilder = new StringBuilder();
        Map kitVersion = GZLMiniAppVersion.loadGroupVersions();
        if (kitVersion != null) {
            set = kitVersion.keySet();
            logBuilder.append("all");
        } else {
            set = null;
        }
        GZLLog.logInfo("launch step", "getKitJSs: " + logBuilder);

        if (set != null && !set.isEmpty()) {
            StringBuilder scriptBuilder = new StringBuilder();
            scriptBuilder.append("function getNativeKits(){");
            boolean hasKit = false;

            for (String kitName : set) {
                // The kit whose name equals secondaryLazy's value plus Kit is loaded from the
                // BizKit asset instead of under its own name.
                String newKitName = T_Y_Replace.secondaryLazy.getValue() + "Kit";
                if (newKitName.equals(kitName)) {
                    kitName = "BizKit";
                }
                String kitJS = loadKitJs(kitName);
                // A kit with no script still adds an empty line, but it does not set hasKit.
                if (!TextUtils.isEmpty(kitJS)) {
                    hasKit = true;
                }
                scriptBuilder.append(kitJS);
                scriptBuilder.append("\n");
            }
            // The body reads, for example, <kitA>\n<kitB>\n;return window.__nativeRegisterKits;
            // and the semicolon is added only when some kit text was found.
            if (hasKit) {
                scriptBuilder.append(";");
            }
            scriptBuilder.append("return window.__nativeRegisterKits;");
            scriptBuilder.append("};\n");
            String script = scriptBuilder.toString();
            nativeKitsScript = script;
            return script;
        } else {
            return "";
        }
    }

    static {
        kitJsCache = new HashMap();
    }
}
