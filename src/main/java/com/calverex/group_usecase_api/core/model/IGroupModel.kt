package com.calverex.group_usecase_api.core.model

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.smart.sdk.api.IThingDataCallback

/**
 * One kind of group: the devices that may join it, and its creation and saving.
 */
interface IGroupModel {
    fun createGroup(callback: IThingDataCallback<IGroupResult>)
    fun queryDevices(callback: IThingDataCallback<List<GroupDeviceDetailBean>>)
    fun queryDevicesByGroup(callback: IThingDataCallback<List<GroupDeviceDetailBean>>)
    fun saveGroup(callback: IThingDataCallback<IGroupResult>)
    fun onDestroy()
}
