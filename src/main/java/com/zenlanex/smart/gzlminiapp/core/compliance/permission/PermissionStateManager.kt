/*
 * Stores each mini app's permission states in MMKV as one JSON object under
 * "gzl_scope_config_<miniAppId>", mapping each scope name to an Int state. saveScopeState reads
 * the object, sets one entry and writes the whole object back. getScopeState and getScopeStates
 * read the object and use 1 for any scope whose value is missing or is not an Int. hasScope does
 * not read states at all: it only checks whether the scope has a localized name. All these methods
 * are static on the companion.
 */
package com.zenlanex.smart.gzlminiapp.core.compliance.permission

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

class PermissionStateManager private constructor() {
    /**
     * 权限类型
     */
    @Target(
            AnnotationTarget.FIELD,
            AnnotationTarget.PROPERTY,
            AnnotationTarget.VALUE_PARAMETER,
            AnnotationTarget.TYPE,
            AnnotationTarget.FUNCTION
    )
    /**
     * With SOURCE retention the annotation only documents the parameter. Nothing checks it, so any
     * Int is stored.
     */
    @Retention(
            AnnotationRetention.SOURCE
    )
    annotation class PermissionState

    companion object {

        /**
         * 判断权限是否存在
         *
         * @param scopeName 权限
         * @param miniAppId 来源小程序
         * @return 权限是否存在
         */
        @JvmStatic
        fun hasScope(scopeName: String?, miniAppId: String): Boolean{
            // A null or empty scope returns false without any lookup.
            var result = false
            if (!TextUtils.isEmpty(scopeName)) {
                // For example, "scope.camera" counts as present only when
                // MINI_PLATFORM_SCOPE_CAMERA has a language string for that app.
                val scopeNameInfo =  MiniAppScopeUtils.getScopeName(scopeName!!, miniAppId)
                val isNotEmpty =  !TextUtils.isEmpty(scopeNameInfo)
                result = isNotEmpty
            }
            return result

        }
        @JvmField
        val instance: PermissionStateManager =
                Holder.INSTANCE

        /**
         * 读取小程序的权限状态配置，key 为空时使用 gzl_scope_config_ + miniAppId
         */
        @JvmStatic
        fun loadScopeConfig(miniAppId: String, key: String?): JSONObject? {
            // A null key falls back to the per-app key. A non-null key is used exactly as given.
            val configKey = key ?: "gzl_scope_config_$miniAppId"
            val scopeConfig = GZLStorageManager.getMMKVManager().getString(configKey)
            if (!TextUtils.isEmpty(scopeConfig)) {
                try {
                    return JSON.parseObject(scopeConfig)
                } catch (e: Exception) {
                    // Stored text that fails to parse is treated the same as no stored config.
                    return null
                }
            }
            return null
        }

        /**
         * 保存权限状态，key 为 gzl_scope_config_ + miniAppId
         * @param state
         * @param scopeName
         * @param miniAppId
         */
        @JvmStatic
        fun saveScopeState(
            @PermissionState state: Int,
            scopeName: String,
            miniAppId: String
        ) {
            val key = "gzl_scope_config_$miniAppId"
            // If the stored config is missing or unreadable, a new object is used, so any earlier
            // states are dropped. Saving a scope that already exists overwrites its value.
            val scopeConfig = loadScopeConfig(miniAppId, key) ?: JSONObject()
            scopeConfig.put(scopeName, state)
            val res = scopeConfig.toJSONString()
            val wrapper: IMMKVManagerWrapper = GZLStorageManager.getMMKVManager()
            wrapper.set(key, res)
        }

        @JvmStatic
        fun getScopeState(scope: String,miniAppId: String): Int {
            val scopeConfig = loadScopeConfig(miniAppId,null)
            GZLLog.logDebug("PermissionStateManager", "Current permission state => " + scopeConfig?.toJSONString())
            // A value that is not an Int, such as a string, counts as missing and gives the
            // default 1.
            val state = scopeConfig?.get(scope) as? Int
            return state ?: 1
        }

        @JvmStatic
        fun getScopeStates(miniAppId: String): HashMap<String, Int> {
            val statesHashMap: HashMap<String, Int> = HashMap()
            val scopeConfig = loadScopeConfig(miniAppId,null)
            if (scopeConfig != null) {
                val scopeStates: Map<String, Any?>? = scopeConfig.getInnerMap()
                if (scopeStates != null) {
                    scopeStates.forEach { (scope: String, state: Any?) ->
                        val stateInt = state as? Int
                        // Every stored scope appears in the result, with the default 1 for any
                        // value that is not an Int.
                        statesHashMap[scope] = stateInt ?: 1
                    }
                }
            }
            return statesHashMap
        }
    }

    private object Holder {
        val INSTANCE: PermissionStateManager = PermissionStateManager()
    }


}
