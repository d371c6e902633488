package com.zenlanex.smart.gzlminiapp.core.bean

/** The kit API whitelist from the cloud: per API, the mini-apps allowed to call it. */
class MiniWhiteListInfoBean {
    var kitWhitelistInfoList: List<KitWhitelistInfo>? = null

    class KitWhitelistInfo {
        var moduleName: String? = null
        var methodName: String? = null
        var miniprogramIds: List<String> = emptyList()
    }
}
