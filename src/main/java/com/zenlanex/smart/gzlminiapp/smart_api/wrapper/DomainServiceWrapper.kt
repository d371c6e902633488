/*
 * Adds three Int access-type codes to IDomainServiceAdapter's domain check, which returns an Int,
 * and to its gray-type and black-type tests.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDomainServiceAdapter

/**
 * 域名检测上报
 */
interface DomainServiceWrapper : IDomainServiceAdapter {

    /**
     * Codes 0 to 2 are typed Int, matching the Int? accessType parameter of checkDomainAndReport.
     */
    companion object {
        const val ACCESS_TTT = 0
        const val ACCESS_STATIC_SOURCE = 1
        const val ACCESS_OPEN_H5 = 2
    }

    override fun checkDomainAndReport(
        miniAppId: String?,
        miniAppVersion: String?,
        domain: String?,
        accessType: Int?

    ): Int
    override fun isGrayType(type: Int?): Boolean
    override fun isBlackType(type: Int?): Boolean

}
