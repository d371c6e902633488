package com.calverex.smart.family

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.bean.RoomTagVO

/**
 * Converts a room-tag list result into RoomGroupBean entries that carry only the tag id, name and
 * display order, so the groups reach the IResponse with no rooms; failures forward the error code
 * and message.
 */
class RoomTagGroupListener(
    val response: IResponse<ArrayList<RoomGroupBean>>?
) : Business.ResultListener<ArrayList<RoomTagVO>> {

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<RoomTagVO>?,
        apiName: String?
    ) {
        response?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<RoomTagVO>?,
        apiName: String?
    ) {
        // fold builds one group per tag in server order with no sorting, and a null bizResult
        // leaves groups null, which the call below turns into an empty list.
        val groups: ArrayList<RoomGroupBean>? = bizResult?.fold(ArrayList()) { acc, data ->
            acc.apply {
                add(RoomGroupBean().apply {
                    roomGroupId = data.id
                    roomGroupName = data.name
                    index = data.displayOrder
                })
            }
        }
        response?.onSuccess(ArrayList(groups ?: emptyList<RoomGroupBean>()))
    }
}
