/*
 * Holds two group API names that DeviceGroupManagerImpl reads when building requests.
 */
package device.group.impl

import com.calverex.smart.android.network.Business

internal class GroupBusiness : Business() {
    val meshLocalIdApi = "thing.m.device.ble.mesh.local.id.alloc"
    val groupDeviceListApi = "thing.m.device.group.standard.dev.list"
}
