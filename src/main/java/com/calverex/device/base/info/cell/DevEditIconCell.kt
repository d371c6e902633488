/*
 * Shows the device or group icon row of the edit screen, registered under the cell name set_icon.
 * onCreate gets the activity-scoped DevEditViewModel, sets isShow from its hide flags and the
 * title from the device or group bean, then keeps isShow in step with the isShowItem LiveData.
 * onBindView writes the title into the cell_edit_view binding and, on tap, asks the view model to
 * edit the image only when the user is admin, the row is shown and icon editing is supported.
 * onCreate must run before onBindView because the click handler reads the lateinit viewModel.
 */
package com.calverex.device.base.info.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.calverex.device.base.info.R
import com.calverex.device.base.info.api.custom.AbsDevEditConstructionCustomService
import com.calverex.device.base.info.databinding.CellEditViewBinding
import com.calverex.device.base.info.viewmodel.DevEditViewModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData

@ArcherCell(
    name = "set_icon",
    type = CellType.DEFAULT
)
class DevEditIconCell : AbsBaseArcherCell() {

    val TAG = "DeviceEditCell"

    lateinit var dataBinding: CellEditViewBinding
    lateinit var viewModel: DevEditViewModel
    var title: String = ""

    var context: Context?=null

    var isShow = false

    /**
     * With no registered AbsDevEditConstructionCustomService, icon editing defaults to allowed;
     * when one is found, its answer decides.
     */
    private fun isSupportEditIcon():Boolean{
        val customService = MicroServiceManager.getInstance().findServiceByInterface<AbsDevEditConstructionCustomService>(AbsDevEditConstructionCustomService::class.java.name)
        if (customService!=null){
            return customService.isSupportEditIcon()
        }
        return true
    }


    override suspend fun show(): Boolean {
        return isShow
    }


    override fun onBindView(view: View): IThingBaseData? {
        dataBinding = CellEditViewBinding.bind(view)
        L.e(TAG,"editIcon 1 onBindView")
        dataBinding.tvTitle.text = title
        L.e(TAG,"editIcon onBindView $isShow")

        // All three conditions are checked at tap time, so a later isShowItem value enables or
        // disables taps without rebinding.
        view.setOnClickListener {
            if (viewModel.isAdmin() && isShow && isSupportEditIcon()){
                viewModel.editDevOrGroupImage()
            }
        }
        return null
    }

    override fun onCreate(context: Context?) {
        // The cast throws if context is null or not an AppCompatActivity; the activity as owner
        // gives this cell the same DevEditViewModel instance as any other user of that owner.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DevEditViewModel::class.java)
        if (viewModel.mIsGroup){
            isShow = !viewModel.isHideGroupIconItem()
        } else {
            isShow = !viewModel.isHideDevIconItem()
        }
        containerControl.updateCell(this)

        // The title stays empty unless a group bean exists or, for a device, its icon URL is
        // non-empty.
        if(viewModel.mIsGroup){
            if(viewModel.mGroupBean != null){
                title = context.getString(R.string.thing_activator_dev_img) ?: ""
            }
        }else{
            val deviceBean = viewModel.deviceBean
            if (deviceBean != null && !TextUtils.isEmpty(deviceBean.iconUrl)){
                title = context.getString(R.string.thing_activator_dev_img) ?: ""
            }
        }
        // Later isShowItem values override the hide-flag result above, and each one triggers
        // another updateCell.
        viewModel.isShowItem.observe(context){
            isShow = it
            containerControl.updateCell(this)
        }
        this.context = context
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.cell_edit_view, parent, false)
    }

    /**
     * Results, permissions, saved state and lifecycle events are ignored here; isShow and title
     * come only from onCreate and the observer.
     */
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

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }
}
