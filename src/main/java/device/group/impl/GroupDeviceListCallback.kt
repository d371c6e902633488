/*
 * Adapts the Business listener for the standard-group device list to an IThingResultCallback. On
 * failure it forwards the error code and message. On success it turns each response bean into a
 * GroupDeviceBean whose device comes from the device plugin's lookup by devId.
 */
package device.group.impl

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.device.bean.GroupDeviceRespBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.bean.GroupDeviceBean

class GroupDeviceListCallback(val callback: IThingResultCallback<List<GroupDeviceBean>>) :
    Business.ResultListener<ArrayList<GroupDeviceRespBean>> {

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<GroupDeviceRespBean>?, apiName: String?) {
        // Both values are null when bizResponse is null.
        callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<GroupDeviceRespBean>, apiName: String?) {
        // Converts the server beans into group device beans backed by the local device cache
        val result = bizResult?.map {
            GroupDeviceBean().also {bean->
                bean.deviceBean = PluginManager.service(IThingDevicePlugin::class.java).thingSmartDeviceInstance.getDev(it.devId)
                // The checked state, productId and online state are copied from the response bean,
                // with isDevOnline mapped to isOnline.
                bean.isChecked = it.isChecked
                bean.productId = it.productId
                bean.isOnline = it.isDevOnline
            }
        }?.toList() ?: arrayListOf()
        callback.onSuccess(result)
    }
}
