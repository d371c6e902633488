package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * What the mini-app container asks of the host app; GZLWrapper hands each call to the configured adapter.
 */
interface IDomainServiceAdapter {

    fun checkDomainAndReport(
        miniAppId: String?,
        miniAppVersion: String?,
        domain: String?,
        accessType: Int?

    ): Int
    fun isGrayType(type: Int?): Boolean
    fun isBlackType(type: Int?): Boolean

}
