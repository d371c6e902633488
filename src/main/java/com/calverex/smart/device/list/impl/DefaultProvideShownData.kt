/*
 * Turns one room's item beans into the ordered rows the list shows. An empty input gives a single
 * empty-state row. Otherwise each item goes into one bucket by its flags. The rows then come out
 * as normal items, the hidden section with its tip, and local, shared and GHA groups, each headed
 * by its own tip row.
 */
package com.calverex.smart.device.list.impl

import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeUIDeviceLocalTip
import com.calverex.smart.device.list.api.bean.ui.HomeUIEmpty
import com.calverex.smart.device.list.api.bean.ui.HomeUIGHATip
import com.calverex.smart.device.list.api.bean.ui.HomeUIHideTip
import com.calverex.smart.device.list.api.bean.ui.HomeUIShareTip
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.ext.logDevList

class DefaultProvideShownData {
    fun provideShownData(
        config: DeviceListConfig,
        data: List<HomeItemUIBean>,
        room: IRoomUIBean
    ): List<IHomeUIItem> {
        // The empty-state row carries the relation id as a string and whether the current user is
        // admin.
        if (data.isEmpty()) {
            return arrayListOf(
                HomeUIEmpty(
                    config.relationManager.relationId().toString(), config.relationManager.isAdmin
                )
            )
        }
        val shownData = ArrayList<IHomeUIItem>()
        val normalDeviceList = ArrayList<HomeItemUIBean>()
        val hideDeviceList = ArrayList<HomeItemUIBean>()
        val sharedDeviceList = ArrayList<HomeItemUIBean>()
        val localDeviceList = ArrayList<HomeItemUIBean>()
        val ghaDeviceList = ArrayList<HomeItemUIBean>()

        data.forEach {
            try {
                // The first matching flag wins, so an item that is both shared and hidden lands
                // only in the shared bucket and never in the hidden section.
                when {
                    it.isShared -> sharedDeviceList.add(it)
                    it.isLocalDev -> localDeviceList.add(it)
                    it.isHide -> hideDeviceList.add(it)
                    it.isGHADev -> ghaDeviceList.add(it)
                    else -> normalDeviceList.add(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // This is true only when there are no normal items and at least one hidden one. Local,
        // shared and GHA items count either way toward neither.
        val isAllHide = normalDeviceList.isEmpty() && hideDeviceList.isNotEmpty()

        if (hideDeviceList.isEmpty()) {
            shownData.addAll(normalDeviceList)
        } else {
            // Hidden items are listed only when the room's hide layout is open. The tip row
            // follows the normal items in both cases and is told which state it is in.
            if (room.isDeviceOpenHideLayout) {
                shownData.addAll(normalDeviceList)
                shownData.addAll(hideDeviceList)
                shownData.add(HomeUIHideTip(isAllHide, true, room))
            } else {
                shownData.addAll(normalDeviceList)
                shownData.add(HomeUIHideTip(isAllHide, false, room))
            }

            logDevList("HomeUIHideTip:isallhide:$isAllHide,room.isDeviceOpenHideLayout:${room.isDeviceOpenHideLayout}, Room:${room.name}")
        }
        if (!localDeviceList.isEmpty()) {
            shownData.add(HomeUIDeviceLocalTip())
            shownData.addAll(localDeviceList)
        }
        if (!sharedDeviceList.isEmpty()) {
            shownData.add(HomeUIShareTip())
            shownData.addAll(sharedDeviceList)
        }
        if (!ghaDeviceList.isEmpty()) {
            shownData.add(HomeUIGHATip())
            shownData.addAll(ghaDeviceList)
        }

        return shownData
    }
}
