/*
 * Shows a detail-page row that calls connect-cloud activation for the current device and shows a
 * progress bar while its loading flag is set. onCreate must run first: it gets the activity-scoped
 * DeviceDetailViewModel, looks up the tiny-business service and redraws the cell whenever the room
 * name changes. show decides visibility and registers this cell for external module status.
 * onBindView reads the loading flag to pick between the progress bar and the arrow. Both the click
 * callback and status changes go through updateView, which stores the flag and asks the container
 * to rebind.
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
import com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.ble.api.ExtModuleStatusListener
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemVerticalLoadingSubtitleBinding
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.interior.api.IThingBlePlugin

@ArcherCell(name = "connect_cloud_activation", type = CellType.DEFAULT)
class ConnectCloudActivationArcherCell : AbsBaseArcherCell(), ExtModuleStatusListener {

    lateinit var viewModel: DeviceDetailViewModel

    var mContext: Context? = null

    var devTinyBusinessService: AbsDevTinyBusinessService? = null

    var loading = false;

    lateinit var dataBinding: DetailItemVerticalLoadingSubtitleBinding

    val TAG = "ConnectCloudActivationArcherCell"

    override fun onCreate(context: Context?) {
        // The cast fails if the context is null or not an AppCompatActivity; scoping to the
        // activity shares one view model instance with the activity's other cells.
        viewModel =
            ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        mContext = context
        devTinyBusinessService = MicroContext.findServiceByInterface(
            AbsDevTinyBusinessService::class.java.name
        )
        getContainerControl().updateCell(this)
        // The activity is the lifecycle owner, so each room name change rebinds this cell only
        // while the activity is alive.
        viewModel.currentRoomName.observe(context) {
            getContainerControl().updateCell(this)
        }
    }

    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        dataBinding = DetailItemVerticalLoadingSubtitleBinding.bind(view)
        dataBinding.menuListTitle.text =
            context.resources.getString(R.string.thing_device_connect_cloud_activation)
        dataBinding.menuListSubTitle.text =
            context.resources.getString(R.string.thing_device_connect_cloud_activation_tip)
        // Only the progress bar or only the right arrow is visible, chosen by the flag last stored
        // by updateView.
        if (loading) {
            dataBinding.pbProgress.visibility = View.VISIBLE
            dataBinding.ivRight.visibility = View.GONE
        } else {
            dataBinding.pbProgress.visibility = View.GONE
            dataBinding.ivRight.visibility = View.VISIBLE
        }
        dataBinding.root.setOnClickListener {
            StatUtil.setSubFunctionEvent(
                "connect_cloud_activation",
                viewModel,
                viewModel.deviceBean
            )
            // The service callback's boolean goes to updateView and decides whether the progress
            // bar shows; without the service, a tap only records the event.
            devTinyBusinessService?.connectCloudActivation(
                mContext,
                viewModel.mDevId
            ) {
                updateView(it)
            }
        }
        return null
    }

    override fun onCreateView(parent: ViewGroup): View? {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.detail_item_vertical_loading_subtitle, parent, false)
    }


    override suspend fun show(): Boolean {
        // A null device bean, a third-party Matter device, a missing service or a null answer all
        // hide the cell. Registration with the BLE manager happens on every evaluation that passes
        // the Matter check, before the service is asked.
        val show = viewModel.deviceBean?.let {
            if (it.isThirdPartMatter()) {
                return@let false
            } else {
                val thingBlePlugin = PluginManager.service(IThingBlePlugin::class.java)
                thingBlePlugin?.thingBleManager?.registerExtModuleStatus(this)
                return@let devTinyBusinessService?.isSupportConnectCloudActivation(
                    mContext, viewModel.mDevId
                ) ?: false
            }
        } ?: false
        return show

    }

    /**
     * Any status value for this cell's device clears the loading flag and rebinds the cell,
     * whatever the status number.
     */
    override fun onExtModuleStatusChange(devId: String?, status: Int) {
        if (viewModel.mDevId.equals(devId)) {
            updateView(false)
        }
    }

    override fun onStop() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onDestroy() {
    }

    /**
     * Shared by the click callback and the status listener; the stored flag is only read on the
     * next bind, which updateCell requests.
     */
    fun updateView(loading: Boolean) {
        this.loading = loading
        getContainerControl().updateCell(this)
    }

}
