/*
 * Builds one cloud request for each multi-control query or update. Each method names an API with
 * version "1.0" and adds its post fields to a ThingApiParams. It then hands the params and the
 * caller's listener to an inherited Business async call, which delivers the parsed answer.
 * MultiControlManager reaches these methods through its business field, and nothing here keeps
 * state between calls.
 */
package app.base

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.device.multicontrol.bean.ControlDeviceDpBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean
import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean

/**
 * Sends the multi-control requests of [MultiControlManager] through the inherited Business methods.
 */
class MultiControlBusiness : Business() {

    fun querySyncControlGroups(
        devId: String, groupId: Long, listener: Business.ResultListener<DeviceSyncControlBean>
    ) {
        // The group id is posted under the field name "gid", next to the device id, and the answer
        // is parsed into one DeviceSyncControlBean.
        val params = ThingApiParams("m.device.sync.control.group.list", "1.0")
        params.putPostData("devId", devId)
        params.putPostData("gid", groupId)
        asyncRequest(params, DeviceSyncControlBean::class.java, listener)
    }

    fun updateSyncControlGroup(
        groupId: Long, devIds: String, oldGroupId: Long, newGroupId: Long,
        listener: Business.ResultListener<Boolean>
    ) {
        // Posts four fields: the group id as "gid", the device ids as a single string, and the old
        // and new group ids. asyncRequestBoolean delivers the answer to the listener as a Boolean.
        val params = ThingApiParams("m.device.sync.control.group.update", "1.0")
        params.putPostData("gid", groupId)
        params.putPostData("devIds", devIds)
        params.putPostData("oldGroupId", oldGroupId)
        params.putPostData("newGroupId", newGroupId)
        asyncRequestBoolean(params, listener)
    }

    fun queryMultiControlDps(devId: String, listener: Business.ResultListener<ControlDeviceDpBean>) {
        val params = ThingApiParams("m.device.multi.control.dp.list", "1.0")
        params.putPostData("devId", devId)
        asyncRequest(params, ControlDeviceDpBean::class.java, listener)
    }

    /**
     * This request posts no fields, and asyncArrayList parses the answer into a list of Strings.
     */
    fun queryMultiControlBlePids(listener: Business.ResultListener<ArrayList<String>>) {
        val params = ThingApiParams("m.device.multi.control.ble.pid.list", "1.0")
        asyncArrayList(params, String::class.java, listener)
    }

    /**
     * Uses the same "gid" field name as the group query, and parses the answer into a list of
     * DeviceDpInfoBean.
     */
    fun queryDeviceDpNames(devId: String, groupId: Long, listener: Business.ResultListener<ArrayList<DeviceDpInfoBean>>) {
        val params = ThingApiParams("m.device.dp.i18n.list", "1.0")
        params.putPostData("devId", devId)
        params.putPostData("gid", groupId)
        asyncArrayList(params, DeviceDpInfoBean::class.java, listener)
    }
}
