package com.zenlanex.smart.gzlminiapp.core.bean

/**
 * One kit method (plugin and name) and the authorisation scopes it needs.
 */
class PermissionInnerMethod {
    var plugin: String? = null
    var name: String? = null
    var scope: Array<String> = emptyArray()
}
