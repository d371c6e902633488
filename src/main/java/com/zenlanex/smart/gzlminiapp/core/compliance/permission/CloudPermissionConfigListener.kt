/*
 * Turns the answer to the cloud permission-config request into the loader's kit configs. On
 * success the JSON result goes into loader.cloudInnerMap and is parsed into
 * PermissionCloudConfigBean, handed to loadConfigs, and then saved as a string under
 * "last_miniapp_cloud_permission_config". On failure, or when that parse throws, the last saved
 * string is parsed instead. Every path ends in loadConfigs, so the config list is rebuilt on each
 * response, and it is left empty when nothing usable is found.
 */
package com.zenlanex.smart.gzlminiapp.core.compliance.permission

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionCloudConfigBean
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class CloudPermissionConfigListener(private val loader: PermissionConfigLoader) :
    OnResponseListener<Any?> {
    override fun onFailure(
        bizResponseWrapper: BusinessResponseWrapper?,
        result: Any?,
        func: String?
    ) {
        val json = result as JSONObject?
        GZLLog.logError(
            "PermissionConfigLoader",
            "queryCloudPermissionConfig onFailure => " + json?.toJSONString(),
            null
        )
        var permissionInfo: PermissionCloudConfigBean? = null
        val cloudPermissionConfig =
            GZLMMKVManager.getString2("last_miniapp_cloud_permission_config")
        // An empty saved string leaves permissionInfo null, so loadConfigs only clears the list.
        if (!TextUtils.isEmpty(cloudPermissionConfig)) {
            try {
                // A saved copy that cannot be parsed is ignored without logging, and null is
                // passed on.
                permissionInfo = JSON.parseObject(
                    cloudPermissionConfig,
                    PermissionCloudConfigBean::class.java
                )
            } catch (t: Throwable) {
            }
        }
        loader.loadConfigs(permissionInfo)
    }

    override fun onSuccess(
        bizResponseWrapper: BusinessResponseWrapper?,
        result: Any?,
        func: String?
    ) {
        val json = result as JSONObject?
        var permissionCloudConfig: String = ""
        var permissionInfo: PermissionCloudConfigBean? = null
        // A null result skips parsing, so loadConfigs(null) empties the list and an empty string
        // is saved over the previous copy.
        if (json != null && !TextUtils.isEmpty(json.toJSONString())) {
            permissionCloudConfig = json.toJSONString()
            val innerMap = json.innerMap
            // 保存云端配置
            loader.cloudInnerMap = innerMap
            try {
                // A parse failure falls back to the stored copy and does not persist the raw
                // string.
                permissionInfo = JSON.parseObject(
                    permissionCloudConfig,
                    PermissionCloudConfigBean::class.java
                )
            } catch (t: Throwable) {
                GZLLog.logError(
                    "PermissionConfigLoader",
                    "queryCloudPermissionConfig onSuccess parse error => $t",
                    null
                )
                // cloudInnerMap already holds the new map at this point and keeps it, even though
                // the configs now come from the saved copy.
                onFailure(bizResponseWrapper, result, func)
                return
            }
        }
        loader.loadConfigs(permissionInfo)
        // Saving comes after loadConfigs and only on the success path, so the stored copy is
        // always the last string that parsed.
        GZLMMKVManager.setString(
            "last_miniapp_cloud_permission_config",
            permissionCloudConfig
        )
        GZLLog.logDebug(
            "PermissionConfigLoader",
            "queryCloudPermissionConfig onSuccess => " + json?.toJSONString()
        )
    }


}
