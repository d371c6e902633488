/*
 * Names the two endpoints that DeviceCommonManagerImpl sends through this Business subclass.
 */
package device.detail.api

import com.calverex.smart.android.network.Business

class DeviceCommonApi: Business() {
    @JvmField val buildCommonGetApi = "thing.m.app.build.common.get"
    @JvmField val clientConfGetApi = "thing.m.client.conf.get"
}
