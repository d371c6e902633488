/*
 * Supplies a header row for the "section_third-party_control" cell slot. On bind it paints the
 * theme's B1 background and sets the subheading to the control-section string. onCreate fetches
 * the activity-scoped DeviceDetailViewModel, and the other lifecycle callbacks do nothing.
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
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.base.R
import com.calverex.smart.device_detail.databinding.DetailItemHeaderBinding
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.theme.ThingTheme

/**
 *
 * 标题栏布局
 **/
@ArcherCell(name = "section_third-party_control", type = CellType.HEADER)
class ThirdPartControlHeaderCell : IArcherCell {
    val TAG= "ThirdPartControlHeaderCell"

    lateinit var dataBinding: DetailItemHeaderBinding

    lateinit var viewModel: DeviceDetailViewModel

    var mContext: Context? = null


    /**
     * Returns true unconditionally, so this header is shown wherever the cell is configured.
     */
    override suspend fun show(): Boolean {
        return true
    }

    /**
     * Inflates with attachToRoot false, so the host container decides where the row is added; the
     * returned view is what onBindView later receives.
     */
    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context)
            .inflate(com.calverex.smart.device_detail.R.layout.detail_item_header, parent, false)
    }

    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        view.setBackgroundColor(ThingTheme.getB1())
        // dataBinding is only initialised here, so reading it before the first onBindView throws
        // UninitializedPropertyAccessException.
        dataBinding = DetailItemHeaderBinding.bind(view)
        //设置为控制
        dataBinding.tvSubheading.text = context.resources.getString(R.string.thing_device_detail_section_control)

        return null
    }

    override fun onCreate(context: Context?) {
        // The context must be an AppCompatActivity, otherwise the cast throws. The provider scopes
        // the ViewModel to that activity, so cells created with the same activity share one
        // DeviceDetailViewModel instance.
        viewModel = ViewModelProvider(context as AppCompatActivity)[DeviceDetailViewModel::class.java]
        mContext = context
        L.e(TAG,"onCreate${viewModel}")
    }

    override fun onResume() {
    }

    override fun onPause() {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

    }

    override fun onStop() {

    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onDestroy() {

    }

}
