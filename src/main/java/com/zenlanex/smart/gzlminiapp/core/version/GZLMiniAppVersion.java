/*
 * Resolves version strings for the mini-app runtime from bundled assets, debug tooling and the
 * mini-app library, and keeps results in static fields that later calls reuse. loadGroupVersions
 * turns a JSON array in the assets into a map from package name to version. getAppVersion tries
 * debug tools data first, but only in debug builds. Otherwise it uses the cached value, then
 * MiniAppVersion cut at its first hyphen, then the fixed "3.0.0". getContainerVersion simply
 * delegates to getAppVersion.
 */
package com.zenlanex.smart.gzlminiapp.core.version;

import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsData;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.miniapp.MiniAppVersion;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GZLMiniAppVersion {

    /**
     * Kept from shrinking so fastjson can fill these public fields by reflection; the field names
     * must match the keys in the asset JSON.
     */
    @Keep
    public static class CBTGroupInfo {
        public String PBTGroupName;//PBT组名称
        public String npmName;//PBT包名
        public String version;//PBT包版本号
    }

    /**
     * Written only by the MiniAppVersion branch of getAppVersion; a version taken from debug tools
     * data is never stored here.
     */
    public static String cachedAppVersion;

    // 存储分组名称与版本号的映射
    public static HashMap groupVersions;

    // 加载并解析JSON数据
    public static Map loadGroupVersions() {
        // 如果已经加载过数据，直接返回缓存
        if (groupVersions != null && !groupVersions.isEmpty()) {
            // Only a non-empty map counts as loaded, so after a missing asset, a parse failure or
            // an empty array, groupVersions stays null and the next call reads the asset again.
            return groupVersions;
        }

        AssetManager am = GZLWrapper.INSTANCE.getApplication().getAssets();
        HashMap versions = null;
        InputStream is = null;
        try {
            is = am.open("thing_pbt_group_config.json");
            String jsonString = GZLFileUtils.readStreamAsString(is);
            if (!TextUtils.isEmpty(jsonString)) {
                List<CBTGroupInfo> groupList = JSON.parseArray(jsonString,
                        CBTGroupInfo.class);
                if (groupList != null && !groupList.isEmpty()) {
                    versions = new HashMap<>();
                    for (GZLMiniAppVersion.CBTGroupInfo group : groupList) {
                        // Keyed by npmName, so a duplicate package name keeps the version of the
                        // later entry.
                        versions.put(group.npmName, group.version);
                    }
                }
            } else {
                GZLLog.logError("GZLVersion", "---assets config json is null! -> thing_pbt_group_config.json", null);
            }
        } catch (Exception e) {
            // Any open, read or parse error is swallowed here, and the method then returns null.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        groupVersions = versions;
        return versions;
    }

    /**
     * The container's version is the one getAppVersion resolves.
     */
    public static String getContainerVersion() {
        return getAppVersion();
    }

    public static String getAppVersion() {
        DToolsData data = null;
        if (GZLWrapper.INSTANCE.isAppDebug()) {
            data = GZLDebugUtil.loadDToolsData();
        }
        String appVersion = null;
        if (data != null) {
            appVersion = data.getContainerVersion();
        }
        // A non-empty version from the first load selects the debug branch; the data is then
        // loaded again, and if that second read is empty the result is the "3.0.0" default rather
        // than the cache.
        if (!TextUtils.isEmpty(appVersion)) {
            data = null;
            if (GZLWrapper.INSTANCE.isAppDebug()) {
                data = GZLDebugUtil.loadDToolsData();
            }
            appVersion = null;
            if (data != null) {
                appVersion = data.getContainerVersion();
            }
            if (!TextUtils.isEmpty(appVersion)) {
                return appVersion;
            }
        } else if (!TextUtils.isEmpty(cachedAppVersion)) {
            return cachedAppVersion;
        } else {
            String miniAppVersion = MiniAppVersion.getMiniAppVersion();
            if (!TextUtils.isEmpty(miniAppVersion)) {
                //对MiniAppVersion兼容处理一下：将3.3.0-abc-2025061812 转为 3.3.0
                int index = miniAppVersion.indexOf("-");
                // indexOf runs before this check, but its -1 result is used only when a hyphen
                // exists, so a version without a hyphen is kept unchanged.
                if (miniAppVersion.contains("-"))
                    miniAppVersion = miniAppVersion.substring(0, index);
                cachedAppVersion = miniAppVersion;
                return miniAppVersion;
            }
        }
        // Reached when no source gives a non-empty version.
        return "3.0.0";
    }
}
