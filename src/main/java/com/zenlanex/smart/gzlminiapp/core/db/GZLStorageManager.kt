/*
 * Persists mini app metadata. MiniAppInfo is stored as JSON strings in one lazily opened MMKV
 * wrapper named "gzl_miniapp_info_dir", under keys built from a prefix, the mini program id and an
 * optional channel id. The offline cache manager shares that wrapper. Framework info lives in
 * GZLMMKVManager instead. buildAppInfoKey gives the same key as buildInfoKey with MINIAPP or
 * WIDGET, so plain and typed entries overwrite each other.
 */
package com.zenlanex.smart.gzlminiapp.core.db

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

object GZLStorageManager {
    /**
     * Null until getMMKVManager first runs; after that every method reuses the cached wrapper.
     */
    private var mmkvManager: IMMKVManagerWrapper? = null

    @JvmStatic
    fun clearMiniAppInfos() {
        // Collects each key whose string value parses into a non-null MiniAppInfo, then removes
        // those keys and resets the offline cache. Values that fail with JSONException are logged
        // and kept.
        val minAppInfoKeys = mutableListOf<String>()
        val allKeys = getMMKVManager().getAllKeys()
        allKeys?.filterNotNull()?.forEach {
            val minValue = getMMKVManager().getString(it, "")
            if (!TextUtils.isEmpty(minValue)) {
                try {
                    val miniApp = JSON.parseObject(minValue, MiniAppInfo::class.java)
                    if (miniApp != null) {
                        minAppInfoKeys.add(it)
                    }
                } catch (exception: JSONException) {
                    GZLLog.e("GZLStorageManager", exception.message)
                }
            }
        }
        if (minAppInfoKeys.isNotEmpty()) {
            minAppInfoKeys.forEach {
                getMMKVManager().remove(it)
            }
        }
        getOfflineCacheManager().clearCache()
    }

    @JvmStatic
    fun getConfigKVManager(): GZLConfigKVManager {
        return GZLConfigKVManager.getInstance()
    }

    @JvmStatic
    fun getFrameworkInfo(): MiniAppFrameworkInfo? {
        // Read from GZLMMKVManager, not the wrapper; an empty string gives null, and malformed
        // JSON is not caught here.
        val frameWorkInfoStr = GZLMMKVManager.getMmkvManager().getString("miniapp_framework_info", "").orEmpty()
        return if (frameWorkInfoStr.isNotEmpty()) {
            return JSON.parseObject(frameWorkInfoStr, MiniAppFrameworkInfo::class.java)
        } else {
            null
        }
    }

    @JvmStatic
    fun getMiniAppInfo(miniProgramId: String?, channelId: String?): MiniAppInfo? {
        // Example: id "app1" with channel "c2" reads "miniapp_info_app1_c2"; a null or empty
        // channel reads "miniapp_info_app1".
        val key = buildAppInfoKey(miniProgramId, channelId)
        return getMMKVManager().getString(key, "").orEmpty().takeIf { it.isNotEmpty() }?.let {
            JSON.parseObject(it, MiniAppInfo::class.java)
        }
    }

    /**
     * 获取指定类型的小程序信息
     * @param type 资源类型（定义、小组件声明、功能、框架）
     * @param miniProgramId 小程序ID
     * @param channelId 渠道ID，可选参数
     * @return MiniAppInfo? 获取到的小程序信息，如果不存在则返回null
     */
    fun getTypedMiniAppInfo(type: ResourceDownloadType, miniProgramId: String?, channelId: String?): MiniAppInfo? {
        // Unlike getMiniAppInfo, a null or empty id returns null before any lookup; the empty
        // param keeps the key to prefix, id and optional channel.
        if (TextUtils.isEmpty(miniProgramId)) return null
        val key = buildInfoKey(type, miniProgramId, "", channelId)
        val infoStr = getMMKVManager().getString(key, "").orEmpty()
        return if (infoStr.isNotEmpty()) {
            JSON.parseObject(infoStr, MiniAppInfo::class.java)
        } else {
            null
        }
    }

    /**
     * 构建存储键的辅助方法
     */
    fun buildInfoKey(
        type: ResourceDownloadType,
        miniProgramId: String?,
        param: String?,
        channelId: String?
    ): String {
        // Example: FUNCTIONAL, id "f1", param "", channel "c" gives "minifunction_info_f1_c"; a
        // null id is concatenated as the text "null".
        val baseKey = type.infoPrefix + miniProgramId
        return when {
            TextUtils.isEmpty(param) && TextUtils.isEmpty(channelId) -> baseKey
            TextUtils.isEmpty(param) -> "${baseKey}_$channelId"
            TextUtils.isEmpty(channelId) -> "${baseKey}_$param"
            else -> "${baseKey}_${param}_$channelId"
        }
    }

    fun getMMKVManager(): IMMKVManagerWrapper {
        // Created on first use with the app context, then cached in mmkvManager.
        return mmkvManager ?: GZLWrapper.newMMKVManager(
            GZLMiniAppUtil.getAppContext(),
            "gzl_miniapp_info_dir"
        ).apply {
            this@GZLStorageManager.mmkvManager = this
        }
    }


    fun getOfflineCacheManager(): GZLOfflineCacheManager {
        // The singleton keeps the wrapper from the first call, which is the same wrapper this
        // method returns.
        return GZLOfflineCacheManager.getInstance(getMMKVManager())
    }

    @JvmStatic
    fun removeMiniAppInfo(miniAppInfo: MiniAppInfo) {
        // Uses the same key as saveMiniAppInfo, so it removes only the entry saved with this id
        // and channel pair.
        val key = buildAppInfoKey(miniAppInfo.miniProgramId, miniAppInfo.channelId)
        getMMKVManager().remove(key)
    }

    @JvmStatic
    fun saveMiniAppInfo(miniAppInfo: MiniAppInfo?) {
        // A null info does nothing; otherwise the whole object is written as JSON, replacing any
        // earlier value.
        miniAppInfo?.run {
            val key = buildAppInfoKey(miniAppInfo.miniProgramId, miniAppInfo.channelId)
            getMMKVManager().set(key, JSON.toJSONString(this))
        }
    }

    fun saveTypedMiniAppInfo(type: ResourceDownloadType, miniAppInfo: MiniAppInfo?) {
        miniAppInfo?.let {
            // Typed entries are saved with an empty param, matching the key getTypedMiniAppInfo
            // reads.
            val key = buildInfoKey(type, miniAppInfo.miniProgramId, "", miniAppInfo.channelId)
            getMMKVManager().set(key, JSON.toJSONString(it))
        }
    }


    /**
     * Gives the same key as buildInfoKey(MINIAPP, id, "", channel), for example
     * "miniapp_info_app1" for an empty channel.
     */
    private fun buildAppInfoKey(miniProgramId: String?, channelId: String?): String {
        var key = "miniapp_info_" + miniProgramId
        if (!TextUtils.isEmpty(channelId)) {
            key += "_${channelId}"
        }
        return key
    }

    @JvmStatic
    fun saveFrameworkInfo(frameworkInfo: MiniAppFrameworkInfo?) {
        if (frameworkInfo != null) {
            // The object is serialized and reparsed into a JSONObject so sign and publicKey can be
            // dropped before saving; objects read back by getFrameworkInfo lack them. A null
            // argument leaves the stored value unchanged.
            var infoStr = JSON.toJSONString(frameworkInfo)
            val infoObj = JSON.parseObject(infoStr)
            infoObj?.run {
                remove("sign")
                remove("publicKey")
                infoStr = infoObj.toJSONString()
            }
            GZLMMKVManager.setString("miniapp_framework_info", infoStr)
        }
    }

}
