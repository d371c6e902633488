/*
 * Receives the setProxy outcome for one candidate controller and updates
 * BleMeshControllerManager's proxy state to match.
 */
package com.calverex.sdk.ble.core.blemesh

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.DeviceBean

class ProxyCallback(private val controller: BleMeshController, private val deviceBean: DeviceBean, private val devId: String?) : IThingResultCallback<Int> {

    /**
     * Records the device in the fail map when devId is non-empty, so the next scan skips it. It
     * then schedules a new scan in 3000 ms and clears the active controller.
     */
    override fun onError(errorCode: String?, errorMessage: String?) {
        LogUtils.logErrorConcat4("[set proxy] set targetBleMeshController error, errorCode:", errorCode, ", errorMessage:", errorMessage,"BleMeshControllerManager")
        if (devId!!.isNotEmpty()) {
            BleMeshControllerManager.failProxyDeviceBean[devId]= deviceBean
        }
        BleMeshControllerManager.heartBeat(3000L)
        BleMeshControllerManager.targetBleMeshController=null
    }

    /**
     * Installs this controller as the proxy and listens for its status, so going offline triggers
     * a new search. It also keeps the 3000 ms check running.
     */
    override fun onSuccess(result: Int?) {
        L.i("BleMeshControllerManager", "[set proxy] set targetBleMeshController success, result:$result")
        BleMeshControllerManager.targetBleMeshController=controller
        BleMeshControllerManager.registerListener(deviceBean)
        BleMeshControllerManager.heartBeat(3000L)
    }


}
