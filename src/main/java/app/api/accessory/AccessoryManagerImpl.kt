/*
 * Implements the device accessory manager by building posted API parameters and sending them
 * through the injected AccessoryBusiness, which also handles teardown. While mBusiness is null,
 * each request is skipped and its listener is never called, so the field must be set before any
 * call.
 */
package app.api.accessory

import app.device.TextAndConfigUtils
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.accessories.IDeviceAccessoriesManager
import com.calverex.smart.device.accessories.bean.AccessoryBean

class AccessoryManagerImpl : IDeviceAccessoriesManager {

    @JvmField
    var mBusiness: AccessoryBusiness? = null

    override fun onDestroy() {
        mBusiness?.onDestroy()
    }

    override fun deleteDeviceFitting(deviceId: String, mac: String, bizType: Int, listener: Business.ResultListener<Boolean>) {
        mBusiness?.let {
            val apiParams = TextAndConfigUtils.createPostParams("thing.m.device.fittings.single.delete", "1.0", "devId", deviceId)
            // The accessory is picked out by its MAC under "key" and by bizType, alongside the
            // devId pair passed to createPostParams.
            apiParams.putPostData("key", mac)
            apiParams.putPostData("bizType", bizType)

            it.asyncRequestBoolean(apiParams, listener)
        }
    }

    override fun queryDeviceFittingList(deviceId: String, listener: Business.ResultListener<ArrayList<AccessoryBean>>) {
        mBusiness?.let {
            val apiParams = TextAndConfigUtils.createPostParams("thing.m.device.fittings.list", "1.0", "devId", deviceId)
            // The reply is parsed as a list of AccessoryBean for the listener.
            it.asyncArrayList(apiParams, AccessoryBean::class.java, listener)
        }
    }

}
