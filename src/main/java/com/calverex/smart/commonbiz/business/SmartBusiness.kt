/*
 * Builds and sends the request for a home's business control rules. It posts the home id, the
 * product id list and an iapEnv code taken from the region type and two boolean resources. It then
 * hands the response, parsed as a list of BusinessEntryBean, to the listener.
 */
package com.calverex.smart.commonbiz.business

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.network.Business
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.business.bean.BusinessEntryBean
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum

class SmartBusiness : Business() {

    /**
     * True only for the international region type; every other region leads to iapEnv 0.
     */
    private fun checkIsInternationalPackage(): Boolean {
        return ThingRegionEnum.INTERNATION == ThingAppConfig.getRegionType()
    }

    fun queryBusinessControlRules(homeId: Long, productIds: List<String>, listener: ResultListener<ArrayList<BusinessEntryBean>>) {
        val apiParams = BleManagerCallbackHelper.createApiParams(API_BUSINESS_CONTROL_RULES_GET, "1.0", true)
        apiParams.putPostData("homeId", homeId)
        // An empty product list is sent as an empty string rather than an empty array.
        if (productIds.isNotEmpty()) {
            apiParams.putPostData("pidList", productIds)
        } else {
            apiParams.putPostData("pidList", "")
        }
        // The Huawei flag outranks the Google flag: an international build with both flags true
        // still sends 0.
        val isGooglePlayPackage = MicroContext.getApplication().resources.getBoolean(R.bool.is_support_google_iap)
        val isHuaweiPackage = MicroContext.getApplication().resources.getBoolean(R.bool.is_huawei_pkg)
        // iapEnv: 0 for non-international or Huawei packages, 1 with Google IAP support, 2 otherwise
        val iapEnv = if (!checkIsInternationalPackage() || isHuaweiPackage) {
            0
        } else {
            if (isGooglePlayPackage) {
                1
            } else {
                2
            }
        }
        apiParams.putPostData("iapEnv", iapEnv)
        // The response is parsed as an array of BusinessEntryBean and delivered to listener
        // through the base class's async call.
        asyncArrayList(apiParams, BusinessEntryBean::class.java, listener)
    }

    companion object {
        const val API_BUSINESS_CONTROL_RULES_GET = "m.life.app.iap.check.config.list"
    }
}
