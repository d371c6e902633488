/*
 * Implements IPersonalCenterCore by forwarding each request to one PersonalBusiness instance.
 * Listeners are passed straight through or wrapped in adapters that relay failure and success
 * unchanged, which lets ArrayList-typed results reach List-typed listeners. Every relay uses a
 * null-safe call, so a null listener simply drops the result. The online customer URL is built
 * locally from a cached domain, and onDestroy releases the business object.
 */
package com.calverex.smart.personal.core

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.personal.core.api.IPersonalCenterCore
import com.calverex.smart.personal.core.bean.IntelResult
import com.calverex.smart.personal.core.bean.OnlineCustomerBean
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean
import java.net.URLEncoder

class PersonalCenterCoreImpl : IPersonalCenterCore {
    companion object {
        /**
         * Sent as the access code of the switch request and as the access query parameter of the
         * online customer URL.
         */
        private const val ACCESS_CODE = "APP_MINE"
    }

    /**
     * One business object serves all requests and is released in onDestroy.
     */
    private val business = PersonalBusiness()

    override fun requestOnlineCustomerSwitch(listener: Business.ResultListener<OnlineCustomerBean>?) {
        business.requestPersonalOnlineCustomerSwitch(ACCESS_CODE, listener)
    }

    override fun getOnlineCustomerUrl(tenantCode: String?): String? {
        // The domain is read from the user instance's cache for biz code "online_customer" and key
        // "home"; it is null if the plugin service or user instance is missing.
        var url = PluginManager.service(IThingUserPlugin::class.java)?.userInstance?.queryDomainByBizCodeAndKeyFromCache("online_customer","home")
        if (!url.isNullOrEmpty()){
            // With domain D and tenant "t1" this gives D?access=APP_MINE&tenantCode=t1&appName=
            // followed by the UTF-8 URL-encoded app name; only the app name is encoded, and a null
            // tenantCode is inserted as the text "null".
            return  "$url?access=$ACCESS_CODE" +
                    "&tenantCode=${tenantCode}" +
                    "&appName=${URLEncoder.encode(MicroContext.getApplication().getString(R.string.app_name), Charsets.UTF_8.name())}"
        }

        // Returned when no domain is cached or it is empty.
        return null
    }

    override fun requestOnlineCustomerRedPoint(tenantCode: String?, listener: Business.ResultListener<Int>?) {
        business.requestOnlineCustomerRedPoint(tenantCode, listener)
    }

    override fun requestMessageHelpCenterNew(listener: Business.ResultListener<Int>?) {
        business.requestFeedbackNew(listener)
    }
    override fun requestMessageUserNew(listener: Business.ResultListener<Boolean>?) {
        business.requestMessageUserNew(listener)
    }

    override fun requestThirdIntegration(listener: Business.ResultListener<List<ThirdIntegrationBean>>?) {
        // Adapter relays the ArrayList result as-is to the List-typed listener.
        business.requestThirdIntegration(object : Business.ResultListener<ArrayList<ThirdIntegrationBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<ThirdIntegrationBean>?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<ThirdIntegrationBean>?, apiName: String?) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    override fun requestIntelligenceBusiness(
        homeId: Long,
        listener: Business.ResultListener<List<ThirdIntegrationBean>>?
    ) {
        business.requestIntelligenceBusiness(homeId, object : Business.ResultListener<ArrayList<ThirdIntegrationBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<ThirdIntegrationBean>?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<ThirdIntegrationBean>?, apiName: String?) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    override fun requestCuratedIntelligenceBusiness(
        homeId: Long,
        listener: Business.ResultListener<IntelResult>?
    ) {
        // Besides homeId, the card list request also sends PersonalUtil.kitVersion.
        business.loadCardList(homeId, PersonalUtil.kitVersion, object : Business.ResultListener<IntelResult> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: IntelResult?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: IntelResult?, apiName: String?) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    override fun isExportData(listener: Business.ResultListener<Boolean>?) {
        business.isExportData(listener)
    }

    override fun onDestroy() {
        // Releases the shared business object.
        business.onDestroy()
    }

    override fun fetchPersonalConfigFromCloud(
        homeId: Long,
        listener: Business.ResultListener<String>?
    ) {
        // Relays the cloud config string unchanged to the caller's listener.
        business.fetchPersonalConfigFromCloud(homeId, object : Business.ResultListener<String> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }
}
