package com.zenlanex.smart.gzlminiapp.core.bean

/**
 * Which sub-packages to fetch ahead when a page opens, and on which network ("wifi" or "all").
 */
class MiniAppPagePreloadRuleBean {
    var packages: List<String> = emptyList()
    var network: String? = null
}
