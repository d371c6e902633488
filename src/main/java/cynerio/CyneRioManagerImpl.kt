/*
 * Sends device offline-status requests to the cloud through a CyneRioBusiness that callers must
 * assign to business first. Each method builds API params with
 * BleManagerCallbackHelper.createApiParams, adds POST fields and hands them to that business. The
 * listener then receives the parsed bean or list asynchronously, and onDestroy ends the business.
 */
package cynerio

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.offline.IDeviceCyneRioManager
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offline.bean.OffLineStatusBean

class CyneRioManagerImpl : IDeviceCyneRioManager {
    /**
     * Stays null until set from outside. While it is null, every request method returns at once
     * and never calls its listener.
     */
    @JvmField
    var business: CyneRioBusiness? = null

    override fun getCyneRioStatus(devId: String?, listener: Business.ResultListener<ArrayList<OffLineStatusBean>>) {
        // Copying the field into a local lets the rest of the method use a non-null value even if
        // the field is changed meanwhile.
        val business = business ?: return
        val apiParams =
            BleManagerCallbackHelper.createApiParams("thing.m.linkage.quick.function.list", "1.0", true)
        apiParams.putPostData("devId", devId)
        // updateCyneRioStatus sends the same functionType value, so reading and switching status
        // address one function kind.
        apiParams.putPostData("functionType", 2)
        business.asyncArrayList(apiParams, OffLineStatusBean::class.java, listener)
    }

    override fun getCyneRioSupportStatus(devId: String?, listener: Business.ResultListener<IsSupportOffLineBean>) {
        val business = business ?: return
        val apiParams =
            BleManagerCallbackHelper.createApiParams("thing.m.linkage.dynamic.configuration", "1.0", true)
        // This request sends the device id under entityId together with entityType 1, not under
        // devId as the other two requests do.
        apiParams.putPostData("entityId", devId)
        apiParams.putPostData("entityType", 1)
        business.asyncRequest(apiParams, IsSupportOffLineBean::class.java, listener)
    }

    override fun updateCyneRioStatus(devId: String?, enable: Boolean, listener: Business.ResultListener<Boolean>) {
        val business = business ?: return
        val apiParams =
            BleManagerCallbackHelper.createApiParams("thing.m.linkage.quick.function.switch", "1.0", true)
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("functionType", 2)
        // dpId is fixed at 0. Passing Boolean::class.java makes the listener receive the response
        // parsed as a Boolean.
        apiParams.putPostData("dpId", 0)
        apiParams.putPostData("enable", enable)
        business.asyncRequest(apiParams, Boolean::class.java, listener)

    }

    /**
     * If business was never set, nothing is released.
     */
    override fun onDestroy() {
        business?.onDestroy()
    }
}
