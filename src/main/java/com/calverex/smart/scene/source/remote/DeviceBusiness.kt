/*
 * Builds a session-required request to the light library rule function list API, version 1.0, with
 * bizId, bizType and libTypes as post data. It then hands the request to asyncArrayList, which
 * parses the reply as a list of LightAdvancedAbilityFunctionBean and reports the outcome to the
 * listener.
 */
package com.calverex.smart.scene.source.remote

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.scene.source.bean.LightAdvancedAbilityFunctionBean

class DeviceBusiness : Business() {
    companion object LightAtopAPI {
        private const val LIGHT_LIB_RULE_FUNC_LIST = "m.light.library.rule.function.list"
    }

    fun getLightAdvancedAbilityFunction(
        bizId: String,
        bizType: Int,
        libTypes: String,
        listener: Business.ResultListener<ArrayList<LightAdvancedAbilityFunctionBean>>?,
    ) {
        val params = ApiParams(LIGHT_LIB_RULE_FUNC_LIST, "1.0")
        params.putPostData("bizId", bizId)
        // The request is sent only with a logged-in session.
        params.isSessionRequire = true
        params.putPostData("bizType", bizType)
        params.putPostData("libTypes", libTypes)
        asyncArrayList(
            params,
            LightAdvancedAbilityFunctionBean::class.java,
            listener
        )
    }
}
