/*
 * Each method maps the interface's arguments onto PersonalBusiness calls. Only two calls change
 * anything: the MFA flag becomes 1 or 0, and the third-party bind listener is wrapped to widen
 * ArrayList to List.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.bean.HomeAssistantBean
import com.calverex.smart.personal.core.bean.ThirdBindInfo

/** Thin facade: every request goes to one PersonalBusiness, and onDestroy releases it. */
class PersonalAccountCoreImpl : IPersonalAccountCore {
    /**
     * Created together with the facade and released only by onDestroy.
     */
    private val business = PersonalBusiness()

    override fun mfaUserSetting(open: Boolean, listener: Business.ResultListener<Boolean>?) {
        // For example, mfaUserSetting(true, l) sends 1, and false sends 0.
        business.mfaUserSetting(if (open) 1 else 0, listener)
    }

    override fun getThirdBindInfo(types: String?, listener: Business.ResultListener<List<ThirdBindInfo>>?) {
        // The wrapper forwards response, result and API name unchanged. With a null listener the
        // request still runs, and its answer is dropped.
        business.getUserBindInfo(types, object : Business.ResultListener<ArrayList<ThirdBindInfo>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<ThirdBindInfo>?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<ThirdBindInfo>?, apiName: String?) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    override fun unbindThirdPartyPlatform(type: String?, listener: Business.ResultListener<Boolean>?) {
        // The listener is passed on as given, null included, in this call and the two below.
        business.unbindThirdPartyPlatform(type, listener)
    }

    override fun getHomeAssistantInfo(listener: Business.ResultListener<HomeAssistantBean>?) {
        business.getHomeAssistantInfo(listener)
    }

    override fun cancelHomeAssistantInfo(listener: Business.ResultListener<Int>?) {
        business.cancelHomeAssistantInfo(listener)
    }

    override fun onDestroy() {
        business.onDestroy()
    }
}
