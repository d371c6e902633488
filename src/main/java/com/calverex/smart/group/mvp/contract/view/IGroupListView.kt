package com.calverex.smart.group.mvp.contract.view

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean

/**
 * The group device list page: devices in the group and devices that may join it.
 */
interface IGroupListView {
    fun getAddedDeviceList(): List<GroupDeviceDetailBean>

    fun getBeAddedDeviceList(): List<GroupDeviceDetailBean>

    fun updateAddDeviceList(
        mAddDeviceList: List<GroupDeviceDetailBean>,
        mNoAddDeviceList: List<GroupDeviceDetailBean>
    )

    fun setGroupTitle(title: String)

    fun loadStart()

    fun loadFinish()

    fun finishActivity()
}
