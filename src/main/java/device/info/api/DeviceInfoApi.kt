/*
 * Holds the endpoint names DeviceInfoManagerImpl uses for device, mesh sub-device and Matter
 * queries.
 */
package device.info.api

import com.calverex.smart.android.network.Business

class DeviceInfoApi: Business() {
    @JvmField val deviceGetApi = "thing.m.device.get"
    @JvmField val deviceSubGetApi = "thing.m.device.sub.get"
    @JvmField val matterDeviceAuthApi = "m.life.app.matter.device.auth"

}
