/*
 * Shows a remote reboot row on the device detail page when the device supports restart, with a
 * subtitle when the first restart timer is on. onCreate fetches the activity's shared
 * DeviceDetailViewModel, and each onResume sends a timer query through DeviceRestartManager and
 * asks whether restart is supported, storing both answers in restartCellBean. show() and
 * onBindView read that bean. The resume coroutine and the query listener each ask containerControl
 * to redraw the cell after updating it. Tapping the row routes to the remote_reboot page with the
 * device id, and onDestroy removes the listener.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import com.calverex.smart.device.restart.business.DeviceRestartManager
import com.calverex.smart.device.restart.business.IDeviceRestartResultListener
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.bean.RestartCellBean
import com.calverex.smart.device_detail.databinding.DetailItemRightSubtitleBinding
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import kotlinx.coroutines.launch

@ArcherCell(name = "remote_reboot" ,type = CellType.DEFAULT)
class DeviceRestartCell : AbsBaseArcherCell() {
    val TAG = "DeviceRestartCell"
    var mContext: Context? = null
    lateinit var dataBinding: DetailItemRightSubtitleBinding
    lateinit var viewModel: DeviceDetailViewModel

    /**
     * Both flags start false, so the cell stays hidden and has no subtitle until getCellShow and
     * the timer query report otherwise.
     */
    var restartCellBean = RestartCellBean(false, false)

    override fun onCreate(context: Context?) {
        // The context must be an AppCompatActivity or this cast throws; scoping the provider to
        // the activity gives every cell of the page the same DeviceDetailViewModel instance.
        val mActivity = context as AppCompatActivity
        viewModel = ViewModelProvider(mActivity).get(DeviceDetailViewModel::class.java)
        mContext = context
        L.e(TAG, "onCreate$viewModel")
    }

    override fun onCreateView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(
            R.layout.detail_item_right_subtitle,
            parent,
            false
        )
    }

    override fun onBindView(view: View): IThingBaseData? {

        // This shadows the mContext field with the view's context, so binding does not depend on
        // the context stored in onCreate.
        val mContext = view.context
        dataBinding = DetailItemRightSubtitleBinding.bind(view)
        dataBinding.run {
            menuListTitle.text =
                mContext.resources.getString(R.string.remote_reboot)
            // Subtitle visibility follows the bean at bind time; onQueryTimersSuccess changes the
            // flag and then asks for a rebind through updateCell.
            if (restartCellBean.showSubTitle) {
                menuListSubTitle.visibility = View.VISIBLE
                menuListSubTitle.text =
                    mContext.resources.getString(R.string.remote_reboot_timer)
            } else menuListSubTitle.visibility = View.GONE

            root.setOnClickListener { v ->
                onBindViewClick(this@DeviceRestartCell, mContext, v)
            }
        }
        return null
    }

    override suspend fun show(): Boolean {
        // The container reads this to decide whether to display the cell; it stays false until
        // getCellShow finds that the device supports restart.
        return restartCellBean.show
    }

    override fun onResume() {
        // Queried again on each resume, so the subtitle and visibility are refreshed whenever the
        // page returns to the foreground.
        getCellShow()
    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {
        // Removal passes the same device id and listener instance that getCellShow passed to
        // deviceRestart; with no id nothing was queried, so nothing is removed.
        viewModel.mDevId?.let {
            DeviceRestartManager.instance.removeDeviceRestartResultListener(
                viewModel.mDevId!!,
                listener
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }

    // Queries the restart timers and whether the device supports remote restart
    private fun getCellShow() {

        // Runs in viewModelScope, so the work is tied to the activity's view model rather than to
        // this cell.
        viewModel.viewModelScope.launch {
            if (viewModel.mDevId != null) {

                val map = HashMap<String, Any>()
                // The query type asks for the existing timers; the listener handles the results
                // instead of a return value.
                map["rebootType"] = "query"
                DeviceRestartManager.instance.deviceRestart(
                    viewModel.mDevId!!,
                    map,
                    listener
                )

                // show is assigned only here, from the manager's support check for this device id.
                restartCellBean.show = DeviceRestartManager.instance.deviceIsSupportRestart(
                    viewModel.mDevId!!
                )
            }

            // Only a supported device triggers a redraw here; an unsupported device's cell stays
            // hidden without an update.
            if (restartCellBean.show)
                containerControl.updateCell(this@DeviceRestartCell)
        }
    }

    /**
     * Held in a field so the same instance goes to both the query and the removal in onDestroy.
     */
    private var listener: IDeviceRestartResultListener = object : IDeviceRestartResultListener {
        override fun onImmediateRestartDeviceSuccess() {

        }

        override fun onQueryTimersSuccess(timerList: List<DeviceTimerWrapperBean>?) {
            // Only the first timer decides the subtitle: a list whose first entry has isStatus
            // true shows the remote_reboot_timer text, while an empty or null list, a null first
            // entry or any exception hides it.
            if (timerList != null && timerList.isNotEmpty()) {
                try {
                    val deviceCountTimerBean = timerList[0]
                    restartCellBean.showSubTitle = deviceCountTimerBean?.isStatus == true
                } catch (e: Exception) {
                    restartCellBean.showSubTitle = false
                }
            } else {
                restartCellBean.showSubTitle = false
            }
            // Redraws even when show is false, which rebinds with the new subtitle flag.
            containerControl.updateCell(this@DeviceRestartCell)
        }

        override fun onAddTimersSuccess(timerList: List<String>?) {

        }

        override fun onUpdateTimersSuccess() {

        }

        override fun onDeleteTimersSuccess() {

        }

        override fun onError(code: String?, error: String?) {

        }
    }

    companion object {
        /**
         * Kept in the companion and given the cell explicitly; it reads viewModel at tap time, so
         * the current device id is sent.
         */
        private fun onBindViewClick(cell: DeviceRestartCell, context: Context, v: View?) {

            val bundle = Bundle()
            // The id is stored under this key for the routed page; a null mDevId is stored as a
            // null string.
            bundle.putString("device_restart_devId", cell.viewModel.mDevId)
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    context,
                    "remote_reboot", bundle
                )
            )
        }

    }
}
