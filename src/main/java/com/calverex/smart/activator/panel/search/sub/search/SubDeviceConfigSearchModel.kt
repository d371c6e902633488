/*
 * Passes the gateway's room-choice query to SubDeviceBusiness, wrapping the caller's callback in
 * DevicePidSupportResultListener, and releases the business object when the model is destroyed.
 */
package com.calverex.smart.activator.panel.search.sub.search

import android.content.Context
import android.os.Handler
import com.calverex.smart.activator.panel.search.sub.bean.DeviceSupportBean
import com.calverex.smart.activator.panel.search.sub.business.SubDeviceBusiness
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import java.util.ArrayList

/** The sub-device search's cloud request: whether the gateway's sub-devices may choose rooms. */
class SubDeviceConfigSearchModel(ctx: Context, handler: Handler) : BaseModel(ctx, handler), Contract.Model {
    private val business = SubDeviceBusiness()

    override fun getDevicePidSupport(gatewayId: String, callback: IThingResultCallback<ArrayList<DeviceSupportBean>?>) {
        // The unchecked cast lets the wrapper stand where the business call expects a result
        // listener for lists of DeviceSupportBean.
        @Suppress("UNCHECKED_CAST")
        business.getDevicePidSupport(gatewayId, DevicePidSupportResultListener(callback) as Business.ResultListener<ArrayList<DeviceSupportBean>>)
    }

    override fun onDestroy() {
        business.onDestroy()
    }
}
