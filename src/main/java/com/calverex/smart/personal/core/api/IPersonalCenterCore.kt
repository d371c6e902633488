/*
 * Declares the personal-center requests as asynchronous calls that report through a nullable
 * Business.ResultListener typed to each result: counts, flags, integration lists, an IntelResult,
 * an OnlineCustomerBean or a config string. getOnlineCustomerUrl is the one query that returns its
 * value directly instead of through a listener.
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.IntelResult
import com.calverex.smart.personal.core.bean.OnlineCustomerBean
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean

/**
 * @description: IPersonalCenterCore
 */
interface IPersonalCenterCore {
    @Deprecated("5.7.0 abandoned, all logic related to red dots moved to Personal Center Red DotService")
    fun requestMessageHelpCenterNew(listener: Business.ResultListener<Int>?)

    @Deprecated("5.7.0 abandoned, all logic related to red dots moved to Personal Center Red DotService")
    fun requestMessageUserNew(listener: Business.ResultListener<Boolean>?)

    fun requestThirdIntegration(listener: Business.ResultListener<List<ThirdIntegrationBean>>?)

    fun onDestroy()

    fun isExportData(listener: Business.ResultListener<Boolean>?)

    /**
     * homeId scopes the intelligence request to one home; the result comes as a list of
     * ThirdIntegrationBean, like requestThirdIntegration.
     */
    fun requestIntelligenceBusiness(
        homeId: Long,
        listener: Business.ResultListener<List<ThirdIntegrationBean>>?
    )

    fun requestCuratedIntelligenceBusiness(
        homeId: Long,
        listener: Business.ResultListener<IntelResult>?
    )
    /**
     * A nullable tenantCode is accepted, and the result may be null.
     */
    fun getOnlineCustomerUrl(tenantCode: String?): String?
    fun requestOnlineCustomerRedPoint(
        tenantCode: String?,
        listener: Business.ResultListener<Int>?
    )

    fun requestOnlineCustomerSwitch(listener: Business.ResultListener<OnlineCustomerBean>?)

    fun fetchPersonalConfigFromCloud(homeId: Long, listener: Business.ResultListener<String>?)
}
