package com.calverex.smart.family

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.bean.ApiResponeBean
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean

/**
 * Adapts the batch call's ResultListener to an IResponse. On failure it forwards the
 * BusinessResponse error code and message, which are null when bizResponse is null. On success it
 * hands the raw response list to parseRoomGroups, which can still report an error if any single
 * response in the batch failed.
 */
class RoomGroupListener(
    val response: IResponse<ArrayList<RoomGroupBean>>?,
    val business: FamilyRoomBusiness
) : Business.ResultListener<ArrayList<ApiResponeBean?>?> {

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<ApiResponeBean?>?,
        apiName: String?
    ) {
        response?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<ApiResponeBean?>?,
        apiName: String?
    ) {
        business.parseRoomGroups(bizResult, response)
    }
}
