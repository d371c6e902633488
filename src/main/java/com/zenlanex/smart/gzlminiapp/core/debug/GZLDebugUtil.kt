/*
 * Reads and writes developer-tool settings kept as one JSON document under the "dtools_data_json"
 * key, and exposes them only while GZLWrapper.isAppDebug() is true. In a non-debug app every
 * getter returns NONE, null or false. Each getter and savePreChange parse through loadDToolsData,
 * so a later read sees what savePreChange wrote. The boolean override map is held only in memory
 * and is not gated by the debug check.
 */
package com.zenlanex.smart.gzlminiapp.core.debug

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsData
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsPreChangeData
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object GZLDebugUtil {

    class DebugJsInfo {
        var url: String? = null
        var version: String? = null
    }

    @JvmStatic
    fun getDebugJsEngineType(): JSEngineType {
        return if (GZLWrapper.isAppDebug()) {
            loadDToolsData()?.jsEngineType ?: JSEngineType.NONE
        } else {
            JSEngineType.NONE
        }
    }

    @JvmStatic
    fun getDebugJssdkUrl(): String? {
        return if (GZLWrapper.isAppDebug()) {
            loadDToolsData()?.jssdkUrl
        } else {
            null
        }
    }


    @JvmStatic
    fun getDebugJssdkVersion(): String? {
        return if (GZLWrapper.isAppDebug()) {
            loadDToolsData()?.jssdkVersion
        } else {
            null
        }
    }


    @JvmStatic
    fun isInjectJsEnabled(): Boolean {
        return if (GZLWrapper.isAppDebug()) {
            // In a debug app, injection stays on unless "miniAppDebugInjectJs" was stored as
            // false.
            GZLMMKVManager.getMmkvManager().getBoolean("miniAppDebugInjectJs", true)
        } else {
            false
        }
    }

    // Replaces any stored pre-change entry for the key and persists the updated DTools data
    fun savePreChange(bundle: Bundle?, key: String?, value: String?) {
        // Only the token "experience" marks the new entry with goPre true; any other token or a
        // null bundle gives false.
        val token = bundle?.getString("miniapp_pre_token")
        if (GZLWrapper.isAppDebug()) {
            val dToolsData = loadDToolsData() ?: DToolsData()
            // The first entry with the same key is removed so the key appears once, and the new
            // entry goes at the end; e.g. [a, b, c] saving a gives [b, c, a'].
            val list = dToolsData.preChangeListData?.also {
                it.find { d ->
                    d.key == key
                }?.let { d ->
                    it.remove(d)
                }
            } ?: ArrayList()
            list.add(DToolsPreChangeData(key, value, "experience" == token))
            dToolsData.preChangeListData = list
            GZLMMKVManager.setString("dtools_data_json", JSON.toJSONString(dToolsData).orEmpty())
        }
    }

    @JvmStatic
    fun findPreChangeGoPre(key: String?): Boolean? {
        if (GZLWrapper.isAppDebug()) {
            if (TextUtils.isEmpty(key)) {
                return null
            }
            // Gives goPre of the first matching entry; no data, no list or no match all yield
            // null, which is distinct from a stored false.
            return loadDToolsData()?.preChangeListData?.let { list ->
                for (data in list) {
                    if (key == data.key) {
                        return@let data.goPre
                    }
                }
                return@let null
            }
        }
        return null
    }

    @JvmStatic
    fun loadDToolsData(): DToolsData? {
        return try {
            // Any exception while parsing is printed and turned into null, which callers treat as
            // no saved data.
            JSON.parseObject(GZLMMKVManager.getString2("dtools_data_json"), DToolsData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    val boolOverrides: MutableMap<String, Boolean> = LinkedHashMap()

    @JvmStatic
    fun setBoolOverride(key: String?, bool: Boolean) {
        if (TextUtils.isEmpty(key)) {
            return
        }
        key?.also { boolOverrides[it] = bool }
    }

    @JvmStatic
    fun getBoolOverride(key: String?): Boolean {
        // Unset keys and a null key give false, because setBoolOverride never stores a null or
        // empty key.
        return boolOverrides[key] ?: false
    }

}
