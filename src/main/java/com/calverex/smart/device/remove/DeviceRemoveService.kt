/*
 * Serves each remove request by building a new manager and starting it at once. A device id gets a
 * DeviceRemoveManager with both loading and message callbacks. A group id gets a
 * GroupRemoveManager with only the message callback. The service keeps no state between calls, so
 * each request runs on its own manager.
 */
package com.calverex.smart.device.remove

import android.content.Context
import com.calverex.smart.device.remove.api.AbsDeviceRemoveService
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback
import com.calverex.smart.device.remove.manager.DeviceRemoveManager
import com.calverex.smart.device.remove.manager.GroupRemoveManager
import com.calverex.smart.thingmodule_annotation.ThingService

/** Removes a device or a group from the user's home, each through its remove manager. */
@ThingService("com.calverex.smart.device.remove.api.AbsDeviceRemoveService")
class DeviceRemoveService : AbsDeviceRemoveService() {
    override fun removeDevice(
        context: Context,
        devId: String,
        loading: RemoveLoadingStatusCallback,
        callback: RemoveHandlerMessageCallback
    ) {
        DeviceRemoveManager(context, devId, loading, callback).removeDevice()
    }

    override fun removeGroup(context: Context, groupId: Long, callback: RemoveHandlerMessageCallback) {
        GroupRemoveManager(context, groupId, callback).removeGroup()
    }
}
