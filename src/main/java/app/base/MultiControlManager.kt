/*
 * Implements the multi-control interface by passing each call, with its arguments unchanged, to
 * the matching MultiControlBusiness method under a different name. Whoever creates the manager
 * must set business first. Every call goes through ?. on that field, so before it is set, no
 * request is sent and the listener is never called.
 */
package app.base

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.multicontrol.IDeviceMultiControlManager
import com.calverex.smart.device.multicontrol.bean.ControlDeviceDpBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean
import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean

/**
 * The multi-control manager. Requests go through [business]; while it is null, nothing is sent.
 */
class MultiControlManager : IDeviceMultiControlManager {

    @JvmField
    var business: MultiControlBusiness? = null

    /**
     * Forwards teardown to the business; the field stays set.
     */
    override fun onDestroy() {
        business?.onDestroy()
    }

    /**
     * The interface name and the business name differ here: this call maps to
     * querySyncControlGroups.
     */
    override fun queryMultiControlGroupInfo(
        devId: String, groupId: Long, listener: Business.ResultListener<DeviceSyncControlBean>
    ) {
        business?.querySyncControlGroups(devId, groupId, listener)
    }

    override fun updateDeviceSyncControlGroup(
        groupId: Long, devIds: String, oldGroupId: Long, newGroupId: Long,
        listener: Business.ResultListener<Boolean>
    ) {
        business?.updateSyncControlGroup(groupId, devIds, oldGroupId, newGroupId, listener)
    }

    override fun getDeviceSupportMultiControlDps(devId: String, listener: Business.ResultListener<ControlDeviceDpBean>) {
        business?.queryMultiControlDps(devId, listener)
    }

    /**
     * Maps to queryMultiControlBlePids, which posts no fields and returns a list of Strings.
     */
    override fun getPidListOfSupportBLE1(listener: Business.ResultListener<ArrayList<String>>) {
        business?.queryMultiControlBlePids(listener)
    }

    override fun getDeviceDpI18N(devId: String, groupId: Long, listener: Business.ResultListener<ArrayList<DeviceDpInfoBean>>) {
        business?.queryDeviceDpNames(devId, groupId, listener)
    }
}
