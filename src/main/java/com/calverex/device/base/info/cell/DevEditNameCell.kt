/*
 * Shows the rename row of the device or group edit screen, registered under set_name. onCreate
 * gets the activity-scoped DevEditViewModel, fills the title and subtitle from the device or group
 * bean, and follows the currentDevName LiveData so that later renames update the subtitle.
 * onBindView draws both texts and shows the ivMore arrow only for admins when renaming is
 * supported. A tap opens the view model's rename dialog under the same check. The row is always
 * shown.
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
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData

@ArcherCell(
    name = "set_name",
    type = CellType.DEFAULT
)
class DevEditNameCell : AbsBaseArcherCell(){

     val TAG = "DeviceEditCell"

    lateinit var dataBinding: CellEditViewBinding
    lateinit var viewModel: DevEditViewModel
    var context: Context? = null
    var title: String = ""
    var currentDevName: String = ""


    /**
     * Renaming is allowed by default; a registered AbsDevEditConstructionCustomService can turn it
     * off.
     */
    private fun isSupportDevRename():Boolean{
        val customService = MicroServiceManager.getInstance().findServiceByInterface<AbsDevEditConstructionCustomService>(AbsDevEditConstructionCustomService::class.java.name)
        if (customService != null) {
            return customService.isSupportDevRename()
        }
        return true
    }

    override fun onBindView(view: View): IThingBaseData? {
        dataBinding = CellEditViewBinding.bind(view)
        dataBinding.tvTitle.text = title
        dataBinding.tvSubTitle.text = currentDevName

        // INVISIBLE keeps the arrow's layout space, unlike GONE.
        if (viewModel.isAdmin() && isSupportDevRename()){
            dataBinding.ivMore.visibility = View.VISIBLE
        } else{
            dataBinding.ivMore.visibility = View.INVISIBLE
        }

        view.setOnClickListener {
            if(viewModel.isAdmin() && isSupportDevRename()){
                viewModel.showRenameDialog()
            }
        }
        return null
    }

    override fun onCreate(context: Context?) {
        // This bare cast throws if context is null or not an AppCompatActivity, and it smart-casts
        // context for the rest of the method.
        context as AppCompatActivity
        viewModel = ViewModelProvider(context).get(DevEditViewModel::class.java)
        containerControl.updateCell(this)

        // A device name is used only when non-empty; otherwise the title and subtitle stay empty.
        if (viewModel.deviceBean != null && !TextUtils.isEmpty(viewModel.deviceBean!!.name)) {
            currentDevName = viewModel.deviceBean!!.name
            title = context.getString(R.string.thing_activator_dev_name) ?: ""
        }

        // The group check runs second, so when both beans are set the group name and the
        // group_rename title win; a group name is taken even if empty.
        if (viewModel.mGroupBean != null) {
            currentDevName = viewModel.mGroupBean!!.name
            title = context.getString(com.calverex.smart.base.R.string.group_rename) ?: ""
        }

        // Each new name replaces the subtitle text and calls updateCell again.
        viewModel.currentDevName.observe(context) {
            currentDevName = it
            containerControl.updateCell(this)
        }
        this.context = context
    }

    /**
     * Unlike the icon cell, visibility here depends on no view model flag.
     */
    override suspend fun show(): Boolean = true

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.cell_edit_view, parent, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        
    }

    /**
     * Nothing is saved or restored; the title and name are rebuilt from the view model in
     * onCreate.
     */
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
