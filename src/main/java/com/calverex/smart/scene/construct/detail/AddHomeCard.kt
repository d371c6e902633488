/*
 * Asks the view model's home-card service to add one card pointing at the given scene, under the
 * id from RelationUtil.getRelationId(). The outcome is only logged under the EditScene tag: a
 * failure logs the response's error message, and a success whose JSON body holds a non-empty
 * errorMsg is logged as a failure too.
 */
package com.calverex.smart.scene.construct.detail

import com.alibaba.fastjson.JSONObject
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.adv.api.bean.CardAddInfo
import com.calverex.smart.scene.business.util.RelationUtil

fun addHomeCard(
    sceneId: String,
    model: NormalSceneDetailViewModel,
) {
    // An empty scene id sends no request.
    if (sceneId.isNotEmpty()) {
        // When absHomeCardService is null, the safe call skips the request and no callback ever
        // runs.
        model.absHomeCardService?.addHomeCard(
            RelationUtil.getRelationId().toString(),
            listOf(
                CardAddInfo(
                    4,
                    1,
                    sceneId
                )
            ),
            object : Business.ResultListener<JSONObject> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: JSONObject?,
                    apiName: String?
                ) {
                    LogUtils.logInfoPair("addHomeCardFailure: ", bizResponse?.errorMsg.orEmpty(), "EditScene")
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: JSONObject?,
                    apiName: String?
                ) {
                    // A null result body logs nothing.
                    if (bizResult != null) {
                        val errorMsg = bizResult.getString("errorMsg")
                        if (!errorMsg.isNullOrEmpty()) {
                            LogUtils.logInfoPair("addHomeCardFailure: ", errorMsg, "EditScene")
                            return
                        }
                        L.i("EditScene", "addHomeCardSuccess")
                    }
                }
            })
    }
}
