/*
 * Fetches the guide entries for a gateway id through the core kit's common business options and
 * keeps the latest successful result in mList for getList. Outcomes are reported through the base
 * model's resultSuccess and resultError with GET_LIST_SUCCESS or GET_LIST_FAILED.
 */
package com.calverex.smart.activator.panel.search.sub.help

import android.content.Context

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

import java.util.ArrayList

class SubDeviceConfigHelpListModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler), Contract.Model {

    companion object{
        const val GET_LIST_SUCCESS = 0
        const val GET_LIST_FAILED = 1
    }

    /**
     * getList returns this same list, not a copy, so a later successful query changes what earlier
     * callers hold.
     */
    private val mList: ArrayList<CategoryLevelThirdBean> = ArrayList()

    override fun queryList(gwPid: String) {
        ThingActivatorCoreKit.getCommonBizOpt().getGuideInfoByGwId(
            gwPid, object : Business.ResultListener<ArrayList<CategoryLevelThirdBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<CategoryLevelThirdBean>?,
                    apiName: String?
                ) {
                    // Forwards the server's error code and message; both are null when no response
                    // object was received.
                    resultError(GET_LIST_FAILED, bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    categoryLevelThirdBeans: ArrayList<CategoryLevelThirdBean>?,
                    apiName: String?
                ) {
                    // A null result reports neither success nor failure and leaves the previous
                    // list in place.
                    categoryLevelThirdBeans?.let {
                        mList.clear()
                        mList.addAll(it)
                        // No data is sent with the success message; the receiver reads the entries
                        // through getList.
                        resultSuccess(GET_LIST_SUCCESS, null)
                    }
                }

            }
        )
    }

    override fun getList(): ArrayList<CategoryLevelThirdBean> {
        return mList
    }

    override fun onDestroy() {}

}
