/*
 * Adds an "add_icon_to_home_screen" row that places a shortcut for the current device on the home
 * screen through the device tiny-business service. onCreate resolves the view model, context and
 * service, and asks the service once whether the device supports this. show() returns that stored
 * answer unless the view model holds a group. A click records a statistics event and then calls
 * addToDesk.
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
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel

@ArcherCell(name = "add_icon_to_home_screen",type = CellType.DEFAULT)
class AddIconToHomeScreenArcherCell(): IArcherCell{
    lateinit var viewModel:DeviceDetailViewModel
    val TAG = "AddIconToHomeScreenArcherCell"

    lateinit var dataBinding: DetailItemDeviceInfoBinding
    /**
     * Null when no such service is registered; the row then stays hidden and addToDesk is never
     * reached.
     */
    var devTinyBusinessService: com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService? = null

    var mContext: Context?=null

    /**
     * Set only in onCreate, so a later change in support is not seen until onCreate runs again.
     */
    var show = false


    override fun onCreate(context: Context?) {
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        mContext=context
        devTinyBusinessService = MicroContext.findServiceByInterface<com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService>(com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService::class.java.name)
        // A missing service gives false, which keeps the row hidden.
        show = devTinyBusinessService?.isSupportAddToDesk(mContext, viewModel.mDevId) ?: false
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.detail_item_device_info, parent, false)
    }

    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context

        dataBinding = DetailItemDeviceInfoBinding.bind(view)

        dataBinding.menuListTitle.text = context.resources.getString(R.string.thing_detail_shortcuts)

        // The event is recorded even when the service is null and addToDesk is skipped.
        dataBinding.root.setOnClickListener {
            StatUtil.setSubFunctionEvent("add_icon_to_home_screen", viewModel, viewModel.deviceBean)
            devTinyBusinessService?.addToDesk(mContext, viewModel.mDevId)
        }
        return null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override suspend fun show(): Boolean {
        // A group on the view model hides the row whatever the stored flag says.
        if(viewModel.mGroupBean!=null){ return false;}
        return show
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onStop() {
    }
}
