/*
 * Runs the medal request for the presenter and hands results back through the base model's
 * handler. A successful response is passed to resultSuccess under WHAT_REFRESH, while a failure is
 * only logged with its error message and code. The MedalBusiness instance is created lazily on
 * first use and released in onDestroy.
 */
package com.calverex.smart.personal.center.plug.cell.profile

import android.content.Context
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.uibizcomponents.profilePicture.bean.MedalInfoBean

class PersonalProfileModel(context: Context, handler: SafeHandler) :
    BaseModel(context, handler), PersonalProfileContract.IModel {

    private val business: MedalBusiness by lazy {
        MedalBusiness()
    }

    companion object {
        const val WHAT_REFRESH = 36
        const val TAG = "PersonalProfileModel"
    }

    override fun checkMedalInfo() {
        business.getMedalInfo(object : Business.ResultListener<MedalInfoBean> {
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: MedalInfoBean?,
                apiName: String?,
            ) {
                // bizResult may be null here; the presenter checks for null before it updates the
                // view.
                resultSuccess(WHAT_REFRESH, bizResult)
            }

            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: MedalInfoBean?,
                apiName: String?,
            ) {
                CommonUtils.appendAndLog(
                    StringBuilder("checkMedalInfo onFailure  error = ")
                        .append(bizResponse?.errorMsg)
                        .append(",code = "),
                    bizResponse?.errorCode, TAG
                )
            }

        })
    }

    /**
     * Reading the lazy property here creates a MedalBusiness if checkMedalInfo never ran, and only
     * then destroys it.
     */
    override fun onDestroy() {
        business.onDestroy()
    }

}
