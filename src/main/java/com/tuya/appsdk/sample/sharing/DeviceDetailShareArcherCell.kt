/*
 * Adds a sharing row to a device-detail screen and, on tap, opens DeviceShareOptionsActivity for
 * the device being viewed. The host drives it in order: onCreate hands over a context,
 * onCreateView inflates the row, onBindView attaches the tap listener, and show() decides whether
 * the row appears. Both show() and handleViewClick get the device id through currentDeviceId,
 * which asks the detail-info service each time rather than caching it.
 */
package com.tuya.appsdk.sample.sharing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.sytanix.R
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailInfoService
import com.tuya.appsdk.sample.resource.HomeModel

@Keep
class DeviceDetailShareArcherCell : IArcherCell {

    /**
     * Set in onCreate and cleared in onDestroy, so the cell holds no context after it is
     * destroyed.
     */
    private var context: Context? = null

    override fun onCreate(context: Context?) {
        this.context = context
    }

    /**
     * attachToRoot is false because the host adds the returned view to the parent itself.
     */
    override fun onCreateView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.device_detail_share_archer_cell, parent, false)
    }

    /**
     * Returns null because the row carries no data object; the listener gets this cell and the row
     * view.
     */
    override fun onBindView(view: View): IThingBaseData? {
        view.setOnClickListener(DeviceShareClickListener(2, this, view))
        return null
    }

    /**
     * True only when an id is found and the SDK's data instance knows that device; a missing
     * service, a blank id or an unknown device all hide the row.
     */
    override suspend fun show(): Boolean {
        return currentDeviceId()?.let {
            ThingHomeSdk.getDataInstance().getDeviceBean(it) != null
        } ?: false
    }

    override fun onPause() = Unit

    override fun onResume() = Unit

    override fun onDestroy() {
        context = null
    }

    override fun onStop() = Unit

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) = Unit

    override fun onRestoreInstanceState(savedInstanceState: Bundle) = Unit

    override fun onSaveInstanceState(outState: Bundle) = Unit

    /**
     * The service is found by interface name, and the safe cast turns a missing or mismatched
     * service into null; an id of "  " trims to empty and also becomes null.
     */
    private fun currentDeviceId(): String? {
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<IPluginDeviceDetailInfoService>(
                IPluginDeviceDetailInfoService::class.java.name
            ) as? IPluginDeviceDetailInfoService
        return service
            ?.currentDevId
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
    }

    /**
     * Each guard leaves silently with no message; a home id of 0 or below counts as having no
     * current home, and a null device name is passed as "".
     */
    private fun handleViewClick(view: View) {
        val deviceId = currentDeviceId() ?: return
        val device = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId) ?: return
        val homeId = HomeModel.getCurrentHome(view.context)
        if (homeId <= 0L) return
        view.context.startActivity(
            DeviceShareOptionsActivity.createIntent(
                view.context,
                deviceId,
                device.name.orEmpty(),
                homeId,
            )
        )
    }

    companion object {
        /** The row's tap (DeviceShareClickListener): [view] is the row bound in onBindView. */
        @JvmStatic
        fun onBindViewClick(cell: DeviceDetailShareArcherCell, view: View, clicked: View) = cell.handleViewClick(view)
    }
}
