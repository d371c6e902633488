/*
 * Adapts the network layer's result listener for mesh creation to the caller's callback. Failures
 * forward the response's error code and message. Success first stores the record in BleMeshManager
 * and only then notifies the caller, so getBleMeshBean already returns it inside onSuccess.
 */
package com.calverex.sdk.ble.core.blemesh

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.BleMeshBean
import java.util.Collections

class CreateBleMeshListener(val callback: IThingResultCallback<BleMeshBean?>?) : Business.ResultListener<BleMeshBean> {

    override fun onFailure(businessResponse: BusinessResponse?, bleMeshBean: BleMeshBean?, s: String?) {

        LogUtils.logErrorConcat4(
            "createBleMesh, errorCode:",
            businessResponse?.errorCode,
            ",errorMsg:",
            businessResponse?.errorMsg,
            "BleMeshManager"
        )

        // Both values are null when no response object is supplied.
        callback?.onError(
            businessResponse?.errorCode,
            businessResponse?.errorMsg
        )
    }

    override fun onSuccess(businessResponse: BusinessResponse?, bleMeshBean: BleMeshBean?, s: String?) {
        // A null result still becomes a one-element list, which passes the empty check and clears
        // the stored record.
        BleMeshManager.updateBleMeshBean(bleMeshBeans = Collections.singletonList(bleMeshBean), isUpdateByCreate = true)
        callback?.onSuccess(bleMeshBean)
    }

}
