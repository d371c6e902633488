/*
 * Keeps, for each home, whether the infrared sub-devices under each gateway or infrared Wi-Fi
 * device are shown. Each home has its own map from gateway id to a Boolean, cached in memory and
 * stored in preferences as one JSON object. The get method turns a device id into the id used as
 * the map key, reads the stored flag, and falls back to the gateway product's own display flag
 * when nothing is stored. The update and remove methods change the cached map and then rewrite the
 * whole JSON, while clearMemCache drops the cache so the next call reloads from preferences.
 */
package com.calverex.smart.commonbiz.manager.infrared;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.infrared.IInfraredSubDevDisplaySettings;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import app.matter.tlv.TlvUtils;
import logging.DebugLogger;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InfraredSubDevDisplaySettings implements IInfraredSubDevDisplaySettings {

    private static final String TAG = "InfraredSubDevDisplaySettings";

    /**
     * Key: home-id, Value: <Key: gw-id | wifi-id, Boolean: shown-settings>
     */
    private final Map<Long, LinkedHashMap<String, Object>> mSettingsInMemory = new ConcurrentHashMap<Long, LinkedHashMap<String, Object>>();

    /**
     * Preference key prefix; the home id is appended, so home 42 is stored under this prefix
     * followed by 42.
     */
    private static final String INFRARED_SUB_DEV_SHOWN_SETTINGS = "infrared_sub_device_display_settings_json";

    /**
     * Returns the id used as the settings key, or null when it can't be resolved; an empty node id
     * gives null at once.
     */
    private String findDevRealCachedKey(long gid, DeviceBean devBean) {
        final String nodeId = devBean.getNodeId();
        if (TextUtils.isEmpty(nodeId)) {
            return null;
        }
        // A node id such as "abc-v-1" is split on "-v-", and the home's device list is searched
        // for the device whose node id is "abc"; that device's id is returned.
        if (nodeId.contains("-v-")) {
            final String parentNodeId = nodeId.split("-v-")[0];
            final List<DeviceBean> deviceBeans = BusinessInjectManager.getInstance().getRelationCacheByGid().getDeviceListByGid(gid);
            if (!TextUtils.isEmpty(parentNodeId) && deviceBeans != null && !deviceBeans.isEmpty()) {
                for (final DeviceBean d : deviceBeans) {
                    if (TextUtils.equals(d.getNodeId(), parentNodeId)) {
                        L.d(TAG, "find the parent node: " + d.getDevId());
                        return d.getDevId();
                    }
                }
            }
        } else {
            // For a product whose capability equals exactly 0x2000 the parent device id is the
            // key, otherwise the device's own id.
            if (devBean.getProductBean() != null && devBean.getProductBean().getCapability() == 0x2000) {
                return devBean.getParentDevId();
            }
            return devBean.getDevId();
        }
        // Reached only when a "-v-" node id has no matching parent in the home's device list, or
        // that list is null or empty.
        return null;
    }

    /**
     * Returns the home's map, loading it from preferences on the first call after creation or
     * clearMemCache. A missing or empty stored string gives a new empty map, and that map is
     * cached too.
     */
    @Nullable
    private LinkedHashMap<String, Object> getHomeSettingsMap(Long gid, final String key) {
        LinkedHashMap<String, Object> settings =
                mSettingsInMemory.containsKey(gid) ? mSettingsInMemory.get(gid) : null;
        if (settings == null) {
            final String settingsJsonStr = PreferencesUtil.getString(key, "");
            settings = TextUtils.isEmpty(settingsJsonStr) ?
                    new LinkedHashMap<>() :
                    JSON.parseObject(settingsJsonStr, new TypeReference<LinkedHashMap<String, Object>>() {
                    });
            // When parsing yields null, nothing is cached and null is returned; callers log this
            // as a deserialization failure and skip their change.
            if (settings != null) {
                mSettingsInMemory.put(gid, settings);
            }
        }

        // The cached instance itself is returned, so update and remove change the in-memory state
        // before they persist it.
        return settings;
    }

    @Override
    public void clearMemCache() {
        // Only the memory copy is cleared; the stored preferences stay as they are.
        this.mSettingsInMemory.clear();
    }

    /**
     * Returns false for an empty id, an unknown device or a device with no infrared ability.
     * Otherwise the stored flag for the resolved key wins over the gateway product's fallback
     * flag.
     */
    @Override
    public boolean get(Long gid, String devId) {
        if (TextUtils.isEmpty(devId)) {
            LogUtils.logWarnConcat("get illegal params, devId: ", devId, TAG);
            return false;
        }

        // Stays false unless the resolved gateway's product reports isInfraredSubDevDisplayInList.
        boolean fallbackDisplay = false;
        String gwId;
        final DeviceBean devBean = TlvUtils.getDeviceBean3(devId);
        if (devBean == null) {
            L.w(TAG, "devId: " + devId + " can't found DeviceBean.");
            return false;
        } else if (devBean.isInfraredWifi()) {
            L.d(TAG, "isInfraredWifi.");
            gwId = devBean.getDevId();
        } else if (devBean.getProductBean() != null && devBean.getProductBean().hasInfrared()) {
            L.d(TAG, "has infrared ability.");
            // The key is chosen in order: the parent device id, replaced by a non-empty result of
            // findDevRealCachedKey, and then the device's own id if still empty.
            gwId = devBean.getParentDevId();
            final String realGwId = findDevRealCachedKey(gid, devBean);
            if (!TextUtils.isEmpty(realGwId)) {
                gwId = realGwId;
            }
            if (TextUtils.isEmpty(gwId)) {
                gwId = devId;
            }

        } else {
            L.w(TAG, "Not Infrared Dev.");
            return false;
        }
        LogUtils.logDebugConcat4("gwId: ", gwId, ", devId: ", devId, TAG);

        // With no device plugin, or no bean for the resolved id, the fallback stays false.
        IThingDevicePlugin service = PluginManager.service(IThingDevicePlugin.class);
        if (null != service) {
            final DeviceBean dev = service.getThingSmartDeviceInstance().getDev(gwId);
            if (dev != null) {
                final ProductBean productBean = dev.getProductBean();
                if (productBean != null && productBean.isInfraredSubDevDisplayInList()) {
                    fallbackDisplay = true;
                }
            } else {
                L.w(TAG, "gwId: " + gwId + " can't found DeviceBean.");
            }
        }
        L.d(TAG, "gwId: " + gwId + " fallbackDisplay: " + fallbackDisplay);

        final String key = INFRARED_SUB_DEV_SHOWN_SETTINGS + gid;
        final LinkedHashMap<String, Object> settings = getHomeSettingsMap(gid, key);
        if (settings != null) {
            // A stored entry, true or false, overrides the fallback; only an absent entry uses it.
            final Object result = settings.get(gwId);
            return result == null ? fallbackDisplay : (Boolean) result;
        }

        DebugLogger.logConcat("Deserialization key: ", key, "'s content failed.", TAG);
        return fallbackDisplay;
    }

    /**
     * Returns true only when an entry with a non-null value was removed and the map was written
     * back to preferences.
     */
    @Override
    public boolean remove(Long gid, String gwId) {
        if (TextUtils.isEmpty(gwId)) {
            LogUtils.logWarnConcat("remove illegal params, gwId: ", gwId, TAG);
            return false;
        }

        final String key = INFRARED_SUB_DEV_SHOWN_SETTINGS + gid;
        final LinkedHashMap<String, Object> settings = getHomeSettingsMap(gid, key);
        if (settings != null) {
            // An absent key returns false at once, without touching preferences.
            if (!settings.containsKey(gwId)) {
                return false;
            }
            final Object result = settings.remove(gwId);
            L.d(TAG, "gwId: " + gwId + " old settings-{" + result + "} removed.");
            // A key mapped to null is dropped from the memory map, but preferences are not
            // rewritten and false is returned.
            if (result != null) {
                PreferencesUtil.set(key, JSON.toJSONString(settings));
                return true;
            } else {
                L.w(TAG, "gwId: " + gwId + " doesn't have settings to remove.");
            }
        } else {
            DebugLogger.logConcat("Deserialization key: ", key, "'s content failed.", TAG);
        }

        return false;
    }

    /**
     * Rejects an empty gateway id or a null flag. Otherwise it stores the flag, replacing any
     * earlier value, and persists the whole home map as JSON.
     */
    @Override
    public boolean update(Long gid, String gwId, Boolean shown) {
        if (TextUtils.isEmpty(gwId) || shown == null) {
            L.w(TAG, "update illegal params, gwId: " + gwId + ", shown: " + shown);
            return false;
        }

        final String key = INFRARED_SUB_DEV_SHOWN_SETTINGS + gid;
        final LinkedHashMap<String, Object> settings = getHomeSettingsMap(gid, key);
        if (settings != null) {
            settings.put(gwId, shown);
            PreferencesUtil.set(key, JSON.toJSONString(settings));

            return true;
        } else {
            DebugLogger.logConcat("Deserialization key: ", key, "'s content failed.", TAG);
        }

        return false;
    }
}
