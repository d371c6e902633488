/*
 * Forwards each listener and query call of the device list UI to an inner IDeviceListController,
 * which can be set or replaced at any time through the mutable controller property. Every method
 * shown here uses a safe call. While no controller is set, commands are dropped without error,
 * getActivity yields null and isSupportAddDevice yields false. Calls made while the controller is
 * null are not stored or replayed later. The add-device, add-scene, item click and switch handlers
 * also log through L whether the controller was missing, so dropped user actions can be traced.
 */
package com.calverex.smart.device.list.api

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeUIHideTip
import com.calverex.smart.device.list.api.ui.IDeviceListController

class DelegateDeviceListController (
    var controller : IDeviceListController? = null,
) : IDeviceListController {
    override fun addActivity(activity: FragmentActivity) {
        controller?.addActivity(activity)
    }

    override fun getActivity(): FragmentActivity? {
        return controller?.getActivity()
    }

    override fun onDeviceSceneClick(bean: HomeItemUIBean) {
        controller?.onDeviceSceneClick(bean)
    }

    override fun onHideAllDevGoDevManager(
        gridStyle: Boolean?,
        tip: HomeUIHideTip?
    ) {
        controller?.onHideAllDevGoDevManager(gridStyle, tip)
    }

    override fun onShowOrHideDevTag(tip: HomeUIHideTip?) {
        controller?.onShowOrHideDevTag(tip)
    }

    override fun onShowUsefulTools(bean: HomeItemUIBean) {
        controller?.onShowUsefulTools(bean)
    }

    override fun onDeviceShortcutsClick(bean: HomeItemUIBean, data: ClientDpUiBean) {
        controller?.onDeviceShortcutsClick(bean, data)
    }

    override fun onDeviceShortcutsBottomDialog(bean: HomeItemUIBean) {
        controller?.onDeviceShortcutsBottomDialog(bean)
    }

    override fun onItemLongPressed(uiBean: HomeItemUIBean) {
        controller?.onItemLongPressed(uiBean)
    }

    override fun isSupportAddDevice(): Boolean {
        // The Elvis default makes a missing controller report adding devices as unsupported.
        return controller?.isSupportAddDevice() ?: false
    }

    override fun onAddDeviceClick() {
        L.i(TAG, "onAddDeviceClick, controller is null:${controller == null}")
        controller?.onAddDeviceClick()
    }

    override fun onAddDeviceClick(addToRoom: Boolean) {
        L.i(TAG, "onAddDeviceClick, controller is null:${controller == null}, addToRoom:$addToRoom")
        controller?.onAddDeviceClick(addToRoom)
    }

    /**
     * The overload is chosen by argument type: a Boolean flag goes to the addToRoom variant and a
     * Long goes to this roomId variant.
     */
    override fun onAddDeviceClick(roomId: Long) {
        L.i(TAG, "onAddDeviceClick, controller is null:${controller == null}, roomId:$roomId")
        controller?.onAddDeviceClick(roomId)
    }

    override fun onAddSceneClick() {
        L.i(TAG, "onAddSceneClick, controller is null:${controller == null}")
        controller?.onAddSceneClick()
    }

    override fun onItemClick(uiBean: HomeItemUIBean) {
        // The log reads uiBean.id and uiBean.title before forwarding, so they are recorded even
        // when the call is dropped.
        L.i(TAG, "onItemClick, controller is null:${controller == null}, id:${uiBean.id} name:${uiBean.title}")
        controller?.onItemClick(uiBean)
    }

    override fun onSwitchClick(uiBean: HomeItemUIBean) {
        L.i(TAG, "onSwitchClick, controller is null:${controller == null}, id:${uiBean.id} name:${uiBean.title}")
        controller?.onSwitchClick(uiBean)
    }

    override fun onSwitchOpen(uiBean: HomeItemUIBean) {
        L.i(TAG, "onSwitchOpen, controller is null:${controller == null}, id:${uiBean.id} name:${uiBean.title}")
        controller?.onSwitchOpen(uiBean)
    }

    override fun onSwitchClose(uiBean: HomeItemUIBean) {
        L.i(TAG, "onSwitchClose, controller is null:${controller == null}, id:${uiBean.id} name:${uiBean.title}")
        controller?.onSwitchClose(uiBean)
    }

    override fun onShareDevManagerClick() {
        controller?.onShareDevManagerClick()
    }

    companion object {
        private const val TAG = "DelegateDeviceListController"
    }
}
