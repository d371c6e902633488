/*
 * Handles the home-card query response by storing in the view model whether the scene's card is
 * shown at home, and its card id.
 */
package com.calverex.smart.scene.construct.detail

import com.alibaba.fastjson.JSONObject
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class HomeCardListener(private val model: NormalSceneDetailViewModel) :
    Business.ResultListener<JSONObject> {

    /**
     * On failure the error message is only logged, and the home flag and cardId are left
     * unchanged.
     */
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
        LogUtils.logInfoPair("queryHomeCardFailure: ", bizResponse?.errorMsg.orEmpty(), "EditScene")
    }

    override fun onSuccess(bizResponse: BusinessResponse?, result: JSONObject?, apiName: String?) {
        // A null body on success is ignored as well.
        result?.let { res ->
            L.i("EditScene", "queryHomeCardSuccess")
            val intValue = res.getIntValue("cardState")
            // Only cardState 1 counts as shown. For example, 0 or a missing key (getIntValue
            // returns 0) gives false.
            val isShowInHome = intValue == 1
            model._isShowInHome.tryEmit(isShowInHome)
            model.cardId = res.getLongValue("cardId")
        }
    }

}
