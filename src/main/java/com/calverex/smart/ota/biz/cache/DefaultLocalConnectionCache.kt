/*
 * Persists one firmware info record per device as a JSON string in secure preferences, under a key
 * built from a fixed prefix plus the device id. Readers get null when nothing is stored. Both
 * writers first read the stored record and merge with it, so the current version and channel
 * written by saveCurrentVersion survive later setFirmwareInfo calls.
 */
package com.calverex.smart.ota.biz.cache

import android.text.TextUtils
import app.device.TextAndConfigUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean
import com.calverex.smart.panel.ota.api.ILocalConnectionOtaCache

class DefaultLocalConnectionCache : ILocalConnectionOtaCache {
    override fun saveCurrentVersion(devId: String, version: String, channel: Int) {
        var bean = getFirmwareInfo(devId)
        if (bean == null) {
            bean = FirmwareUpgradeInfoBean()
        }
        // Only the version and type change; every other field of a stored record is written back
        // as it was read.
        bean.setCurrentVersion(version)
        bean.setType(channel)
        ThingSecurityPreferenceGlobalUtil.set(obtainKey(devId), JSON.toJSONString(bean))
    }

    override fun setFirmwareInfo(devId: String, versionBean: FirmwareUpgradeInfoBean?) {
        val key = obtainKey(devId)
        val last = getFirmwareInfo(devId)
        // The previous record is read before this check, but a null bean writes nothing and leaves
        // the stored entry untouched.
        if (versionBean == null) return
        last?.let {
            // The stored current version and type override the incoming ones. A stored file path
            // is copied only when the incoming bean has none.
            versionBean.setCurrentVersion(it.currentVersion)
            versionBean.setType(it.type)
            if (!it.getFilePath().isNullOrEmpty() && versionBean.getFilePath().isNullOrEmpty()) {
                versionBean.setFilePath(it.getFilePath())
            }
        }
        ThingSecurityPreferenceGlobalUtil.set(key, JSON.toJSONString(versionBean))
    }

    override fun remove(devId: String) {
        ThingSecurityPreferenceGlobalUtil.remove(obtainKey(devId))
    }

    override fun getFirmwareInfo(devId: String): FirmwareUpgradeInfoBean? {
        val localBuffer = ThingSecurityPreferenceGlobalUtil.getString(obtainKey(devId))
        if (TextUtils.isEmpty(localBuffer)) {
            return null
        }
        return JSON.parseObject(localBuffer, FirmwareUpgradeInfoBean::class.java)
    }

    private fun obtainKey(devId: String): String {
        return TextAndConfigUtils.concat(AP_DEV_FIRMWARE_SETTINGS, devId)
    }

    companion object {
        const val AP_DEV_FIRMWARE_SETTINGS = "ap_dev_ota_settings"

    }
}
