/*
 * Pipeline task that, when run, starts two personal center data requests and registers a native
 * rendering rule for third-party UI components. init asks PersonalCore whether export data applies
 * and stores the boolean result. Then, if CustomConfigParser yields a home id, it fetches that
 * home's personal config from the cloud and saves the returned string in secure preferences.
 * initUIBizCmpNative registers the rule with the UI biz component service.
 */
package com.calverex.smart.personal

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService
import com.calverex.smart.uibizcomponents.external.SpecialNativeRule

class PersonalCenterPipeLine : AbsPipelineTask() {

    private fun init() {
        val mPersonalCenterCore = PersonalCore.newPersonalCenterCore()
        mPersonalCenterCore.isExportData(object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                // A null result leaves the stored flag unchanged, and a failure only shows an
                // error tip.
                result?.let {
                    PreferencesUtil.set("timezone", it);
                }
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                NetworkErrorHandler.showErrorTip(MicroContext.getApplication(), bizResponse?.errorCode, bizResponse?.errorMsg)
            }

        })
        val customConfigParser = CustomConfigParser()
        // Without a home id no cloud fetch is made, and any previously stored PersonalConfig value
        // stays.
        customConfigParser.getHomeId()?.let { it ->
            mPersonalCenterCore.fetchPersonalConfigFromCloud(it.toLong(), object : Business.ResultListener<String?> {
                override fun onFailure(bizResponse: BusinessResponse, result: String?, apiName: String?) {
                    L.d("PersonalConfig", "Failed: ${bizResponse.errorMsg}")
                }

                override fun onSuccess(bizResponse: BusinessResponse?, result: String?, apiName: String?) {
                    // The response is stored unparsed under PersonalConfig, and then read back for
                    // the debug log.
                    ThingSecurityPreferenceGlobalUtil.set("PersonalConfig", result)
                    L.d("PersonalConfig", "PersonalConfig0 ${ThingSecurityPreferenceGlobalUtil.getString("PersonalConfig")}")
                }
            })
        }
    }

    private fun initUIBizCmpNative() {
        var nameList = mutableListOf<String>()
        nameList.add("thirdParty")
        nameList.add("thirdPartyMultiB")
        nameList.add("thirdPartySingleB")
        // If no service implements the interface, nothing is registered.
        var service = MicroContext.findServiceByInterface<AbsUiBizCmpService>(
            AbsUiBizCmpService::class.java.name
        )
        service?.registerSpecialNativeRule(object: SpecialNativeRule {
            // Matches by component name only and ignores templateNo, so every template of the
            // three components counts as special native.
            override fun isSpecialNativeRule(componentName: String, templateNo: Int?): Boolean {
                return nameList.contains(componentName)
            }

            // Returns the same list instance the rule checks against, not a copy.
            override fun provideNativeComponentNames(): MutableList<String> = nameList
        })
    }

    /**
     * init runs before the rule is registered, and the request results arrive later through the
     * listeners.
     */
    override fun run() {
        init()
        initUIBizCmpNative()
    }
}
