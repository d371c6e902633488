package com.zenlanex.smart.gzlminiapp.core.bean

/**
 * A kit's permission rules from the cloud config: which of its methods need which scopes.
 */
class PermissionConfig {
    var name: String? = null
    var version: String? = null
    var methods: List<PermissionInnerMethod> = emptyList()
}
