/*
 * Declares the actions a device list hands to the page that hosts it, each carrying the card, tip
 * or dp it came from. The page implements it, and DeviceListConfig holds it as the list's
 * controller, so rows reach it through that config.
 */
package com.calverex.smart.device.list.api.ui

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeUIHideTip

/** What the device list asks of the page that hosts it when the user acts on a card or tip. */
interface IDeviceListController {
    fun addActivity(activity: FragmentActivity)

    /**
     * May return null, so a caller must handle there being no activity before using it.
     */
    fun getActivity(): FragmentActivity?

    fun onDeviceSceneClick(bean: HomeItemUIBean)

    /**
     * Both parameters are nullable, so an implementation must accept null for the style flag and
     * for the tip.
     */
    fun onHideAllDevGoDevManager(gridStyle: Boolean?, tip: HomeUIHideTip?)

    fun onShowOrHideDevTag(tip: HomeUIHideTip?)

    fun onShowUsefulTools(bean: HomeItemUIBean)

    fun onDeviceShortcutsClick(bean: HomeItemUIBean, data: ClientDpUiBean)

    fun onDeviceShortcutsBottomDialog(bean: HomeItemUIBean)

    fun onItemLongPressed(uiBean: HomeItemUIBean)

    fun isSupportAddDevice(): Boolean

    /**
     * Three overloads exist (no argument, an addToRoom flag, a room id), and each is a separate
     * method an implementation must supply.
     */
    fun onAddDeviceClick()

    fun onAddDeviceClick(addToRoom: Boolean)

    fun onAddDeviceClick(roomId: Long)

    fun onAddSceneClick()

    fun onItemClick(uiBean: HomeItemUIBean)

    fun onSwitchClick(uiBean: HomeItemUIBean)

    fun onSwitchOpen(uiBean: HomeItemUIBean)

    fun onSwitchClose(uiBean: HomeItemUIBean)

    fun onShareDevManagerClick()
}
