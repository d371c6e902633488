/*
 * Loads, toggles and deletes data-point timers for one target, either a group or a single device.
 * The target is fixed when the object is built. All list, status and delete calls then send that
 * target id to the timer service, whatever id the caller passes in.
 */
package tSdk

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.AbsTimerService
import com.calverex.smart.timer.sdk.repository.api.AbsTimerRepository
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository

open class DeviceOrGroupDpTimerRepository(mService: AbsTimerService, val taskName: String?, mDevId: String, groupId: Long) : AbsTimerRepository(mService), ITimerRepository<AlarmTimerBean> {
    /**
     * Starts as the device id and is replaced by the group id in init when a group is given.
     */
    var targetId: String = mDevId

    init {
        // Any groupId above zero selects the group. Zero or a negative value means the device is
        // the target.
        if (groupId > 0) {
            if (mService.getGroupBean(groupId) == null) {
                // A missing group or device is only logged. The object is still built and the id
                // is still used.
                L.e("NewDpTimerRepository", "$groupId is not exit")
            }
            // For example, groupId 42 makes targetId the string "42".
            targetId = "$groupId"
        } else {
            if (mService.getDeviceBean(mDevId) == null) {
                L.e("NewDpTimerRepository", "$mDevId is not exit")
            }
        }
    }

    /**
     * gwid is ignored. The list always comes from targetId, with the device type worked out from
     * that same id.
     */
    final override fun getListData(gwid: String, callback: IThingSmartResultCallback<List<AlarmTimerBean>>) {
        mService.getTimerList(taskName, targetId, getDeviceTypeEnum(targetId), callback)
    }

    override fun getUTCTimerList(
        devId: String,
        timerIds: MutableList<String>?,
        callback: IThingSmartResultCallback<BleTimerUTCBean>
    ) {
        TODO("Not yet implemented")
    }

    final override fun getDeviceBean(groupId: String): DeviceBean? {
        return mService.getDeviceBean(groupId)
    }

    final override fun getCacheGroupBean(groupId: Long): GroupBean? {
        return mService.getGroupBean(groupId)
    }

    final override fun updateTimerStatus(
        devId: String,
        ids: MutableList<String>,
        status: TimerUpdateEnum,
        callback: IThingSmartResultCallback<Boolean>
    ) {
        // The service always gets targetId, but the device type is worked out from the devId
        // argument.
        mService.updateTimerStatus(targetId, getDeviceTypeEnum(devId), ids, status, callback)
    }

    override fun getBleManager(): IThingBleManager {
        TODO("Not yet implemented")
    }

    final override fun getSchema(id: String): Map<String, SchemaBean>? {
        return mService.getSchema(id)
    }

    final override fun deleteTimers(
        devId: String,
        ids: MutableList<String>,
        callback: IThingSmartResultCallback<Boolean>
    ) {
        // Deletion is a status update with DELETE. It passes targetId in place of devId, so the
        // type lookup also uses the target.
        updateTimerStatus(targetId, ids, TimerUpdateEnum.DELETE, callback)
    }
}
