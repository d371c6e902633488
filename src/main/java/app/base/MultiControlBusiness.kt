package app.base

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean

/**
 * Sends the multi-control requests of [MultiControlManager] through the inherited Business methods.
 */
class MultiControlBusiness : Business() {

    fun querySyncControlGroups(
        devId: String, groupId: Long, listener: Business.ResultListener<DeviceSyncControlBean>
    ) {
        val params = ThingApiParams("m.device.sync.control.group.list", "1.0")
        params.putPostData("devId", devId)
        params.putPostData("gid", groupId)
        asyncRequest(params, DeviceSyncControlBean::class.java, listener)
    }

    fun updateSyncControlGroup(
        groupId: Long, devIds: String, oldGroupId: Long, newGroupId: Long,
        listener: Business.ResultListener<Boolean>
    ) {
        val params = ThingApiParams("m.device.sync.control.group.update", "1.0")
        params.putPostData("gid", groupId)
        params.putPostData("devIds", devIds)
        params.putPostData("oldGroupId", oldGroupId)
        params.putPostData("newGroupId", newGroupId)
        asyncRequestBoolean(params, listener)
    }
}
