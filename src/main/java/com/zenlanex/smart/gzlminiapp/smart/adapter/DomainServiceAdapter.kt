/*
 * Checks a domain with the domain-check service and, when the result is 1 or 2, reports the access
 * with the mini-program's id, version and access type through the report-event service. The
 * returned result can then be classified with isBlackType and isGrayType. Both services are looked
 * up on every call, and a missing service is skipped.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDomainServiceAdapter
import com.calverex.smart.android.network.audit.api.AbsCheckDomainService
import com.calverex.smart.android.network.audit.api.AbsDomainReportEventService
import com.calverex.smart.api.service.MicroServiceManager

class DomainServiceAdapter: IDomainServiceAdapter {

    /*
     * miniProgramId: 小程序ID
     * miniProgramVersion: 小程序版本号
     * domain: 检查对象的域名或IP
     * accessType: 上报的访问类型
     * 返回检查结果类型，无检查服务时为0
     */
    override fun checkDomainAndReport(
        miniProgramId: String?,
        miniProgramVersion: String?,
        domain: String?,
        accessType: Int?
    ): Int {
        val checkDomainService = MicroServiceManager.getInstance().findServiceByInterface<AbsCheckDomainService>(
            AbsCheckDomainService::class.java.name)
        // A missing check service gives 0, which skips reporting and is returned to the caller.
        val checkDomain = checkDomainService?.checkDomain(domain) ?: 0
        if (checkDomain == 1 || checkDomain == 2) { // ACCESSTYPE_BLACK = 1, ACCESSTYPE_GRAY = 2

            val reportEventService = MicroServiceManager.getInstance()
                .findServiceByInterface<AbsDomainReportEventService>(
                    AbsDomainReportEventService::class.java.name)
            // A null id or version becomes an empty string, and a null accessType also becomes an
            // empty string, so the map can mix Int and String values.
            val params = HashMap<String, Any>(4)
            params["miniProgramId"] = miniProgramId ?: ""
            params["miniProgramVersion"] = miniProgramVersion ?: ""
            params["accessType"] = accessType ?: ""
            reportEventService?.report(domain, params, checkDomain, 4)
        }
        return checkDomain

    }

    /**
     * 是否黑名单
     * @param accessType 检查结果类型，黑名单类型为1
     */
    override fun isBlackType(accessType: Int?): Boolean {
        // Only exactly 1 matches; null gives false.
        return accessType != null && accessType == 1
    }

    override fun isGrayType(accessType: Int?): Boolean {
        return accessType != null && accessType == 2
    }
}
