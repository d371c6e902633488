/*
 * Keeps one process-wide list of per-kit permission configs, built from the cloud answer.
 * requestPermissionConfig sends the request, and CloudPermissionConfigListener stores the raw map
 * in cloudInnerMap and calls loadConfigs. loadConfigs rebuilds configs from scratch each time.
 * scopeInfo is only a holder here and is not written by this code.
 */
package com.zenlanex.smart.gzlminiapp.core.compliance.permission

import com.zenlanex.smart.gzlminiapp.core.bean.PermissionCloudConfigBean
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionConfig
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionInnerMethod
import com.zenlanex.smart.gzlminiapp.core.bean.TTTScopeInfo
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class PermissionConfigLoader  private constructor(){

    @JvmField
    val configs = ArrayList<PermissionConfig>()


    // 定义成员变量保存云端配置
    @JvmField
    var cloudInnerMap: Map<String, Any>? = null


    // 定义成员变量保存scopeInfo信息
    @JvmField
    var scopeInfo: TTTScopeInfo? = null

    /**
     * Asks the cloud for the kits' permission configs; CloudPermissionConfigListener loads the
     * answer, or the copy kept from the last answer when the request fails.
     */
    @Suppress("UNCHECKED_CAST")
    fun requestPermissionConfig() {
        // The request sends an empty parameter map. The cast lets the JSONObject class match the
        // listener's Any? type.
        GZLWrapper.asyncRequest(
            "thing.m.miniprogram.permission.config.query",
            "1.0",
            HashMap<String, Any>(),
            JSONObject::class.java as Class<Any?>,
            CloudPermissionConfigListener(this)
        )
    }

    /**
     * 加载配置
     */
    fun loadConfigs(permissionInfo: PermissionCloudConfigBean?) {
        // The list is cleared first, so a null input gives an empty list and a throw partway
        // through leaves only the kits added so far.
        configs.clear()
        try {
            if (permissionInfo != null && !permissionInfo.kitInfoList.isNullOrEmpty()) {
                for (genericInfo in permissionInfo.kitInfoList.orEmpty()) {
                    //判断kitMethodInfoList是否非null且非空
                    if (genericInfo.kitMethodInfoList != null && genericInfo.kitMethodInfoList!!.isNotEmpty()) {
                        val config = PermissionConfig()
                        config.name = genericInfo.kitName
                        config.version = genericInfo.kitVersion
                        config.methods =
                                genericInfo.kitMethodInfoList?.map { mthArg: PermissionCloudConfigBean.KitInfoListDTO.KitMethodInfoListDTO ->
                                PermissionInnerMethod().apply {
                                    // 从JSON数据映射到类属性
                                    plugin = mthArg.plugin
                                    name = mthArg.methodName
                                    // A kit method with no authScopeList gets an empty scope array
                                    // instead of null.
                                    scope = mthArg.authScopeList?.toTypedArray() ?: emptyArray()
                                }
                            } ?: emptyList()
                        configs.add(config)
                    }
                }

            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }


    companion object {
        /**
         * The instance is a static field for Java callers. It is created by the Holder object the
         * first time it is read.
         */
        @JvmField
        val instance: PermissionConfigLoader = Holder.instance
    }

    private object Holder {
        val instance: PermissionConfigLoader = PermissionConfigLoader()
    }
}
