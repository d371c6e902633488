/*
 * Fetches device details by id through the DeviceInfoApi in api. Each query builds one
 * session-bound ApiParams, and the Business parses the reply into the listener's bean type. Every
 * query does nothing while api is null. The plain and mesh lookups both yield DeviceInfoBean but
 * call different endpoints and versions, and the mesh lookup also needs the mesh id.
 */
package device.info.api

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.info.DeviceInfoBean
import com.calverex.smart.device.info.DeviceMatterInfoBean
import com.calverex.smart.device.info.IDeviceInfoManager

class DeviceInfoManagerImpl : IDeviceInfoManager {

    @JvmField
    var api: DeviceInfoApi? = null
    override fun onDestroy() {
        api?.onDestroy()
    }
    override fun queryDeviceInfo(deviceId: String, listener: Business.ResultListener<DeviceInfoBean>) {
        api?.let { thisApi ->
            val apiParams = ApiParams(thisApi.deviceGetApi, "4.1")
            apiParams.setSessionRequire(true)
            apiParams.putPostData("devId", deviceId)
            thisApi.asyncRequest<DeviceInfoBean>(apiParams, DeviceInfoBean::class.java, listener)
        }
    }

    override fun queryDeviceMatterInfo(deviceId: String, listener: Business.ResultListener<DeviceMatterInfoBean>) {
        api?.let { thisApi ->
            val apiParams = ApiParams(thisApi.matterDeviceAuthApi, "2.0")
            apiParams.setSessionRequire(true)
            apiParams.putPostData("devId", deviceId)
            thisApi.asyncRequest<DeviceMatterInfoBean>(apiParams, DeviceMatterInfoBean::class.java, listener)
        }
    }

    override fun queryMeshSubDeviceInfo(meshId: String, deviceId: String, listener: Business.ResultListener<DeviceInfoBean>) {
        api?.let { thisPartnerApi ->
            val apiParams = ApiParams(thisPartnerApi.deviceSubGetApi, "2.1")
            apiParams.setSessionRequire(true)
            apiParams.putPostData("meshId", meshId)
            // Posts devId alongside meshId, so a sub-device request carries both ids.
            apiParams.putPostData("devId", deviceId)
            thisPartnerApi.asyncRequest<DeviceInfoBean>(apiParams, DeviceInfoBean::class.java, listener)
        }
    }
}
