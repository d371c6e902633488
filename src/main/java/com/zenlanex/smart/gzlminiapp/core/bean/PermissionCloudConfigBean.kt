package com.zenlanex.smart.gzlminiapp.core.bean

/**
 * The cloud's permission config: for each kit, its methods and their authorisation scopes.
 */
class PermissionCloudConfigBean {
    var kitInfoList: List<KitInfoListDTO>? = null

    class KitInfoListDTO {
        var kitName: String? = null
        var kitVersion: String? = null
        var kitMethodInfoList: List<KitMethodInfoListDTO>? = null

        class KitMethodInfoListDTO {
            var plugin: String? = null
            var methodName: String? = null
            var authScopeList: List<String>? = null
        }
    }
}
