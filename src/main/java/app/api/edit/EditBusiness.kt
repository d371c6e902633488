/*
 * Business subclass whose instance fields hold most of the API names that EditManagerImpl reads
 * when it builds ApiParams for device editing requests.
 */
package app.api.edit

import com.calverex.smart.android.network.Business

/**
 * 设备信息编辑
 */
class EditBusiness : Business() {
    @JvmField val deviceInfoApi = "thing.m.device.info.get"
    @JvmField val localDeviceInfoApi = "thing.m.app.local.device.info"
    @JvmField val iconResetApi = "thing.m.device.icon.reset"
    @JvmField val groupIconUpdateApi = "thing.m.device.group.icon.update"
    @JvmField val deviceUpdateApi = "thing.m.device.update"
    @JvmField val defaultImageListApi = "thing.m.product.default.image.list"
}
