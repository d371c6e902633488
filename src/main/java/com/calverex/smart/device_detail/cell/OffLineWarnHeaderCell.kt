/*
 * Supplies a header row for the device detail list that warns the device is offline, registered
 * with the cell framework as a HEADER under "section_off_line_warn". onCreate fetches the
 * activity-scoped DeviceDetailViewModel. onCreateView inflates the header layout. onBindView
 * paints the themed background and fixed warning text. show() always returns true, so the header
 * is never hidden by this cell itself. The remaining lifecycle callbacks do nothing.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemHeaderBinding
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.theme.ThingTheme

@ArcherCell(name = "section_off_line_warn",type = CellType.HEADER)
class OffLineWarnHeaderCell:IArcherCell {
    lateinit var dataBinding: DetailItemHeaderBinding
    var mContext: Context? = null
    lateinit var viewModel: DeviceDetailViewModel
    val TAG = "OffLineWarnHeaderCell"
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        // The background is set on the whole inflated row from the theme, so it follows the
        // theme's b1 colour rather than the layout's own background.
        view.setBackgroundColor(ThingTheme.b1)
        dataBinding = DetailItemHeaderBinding.bind(view)
        dataBinding.tvSubheading.setText(context.resources.getString(R.string.thing_activator_dev_off_line_warn))
        // No data object is produced for the framework; the text is static and comes only from
        // resources.
        return null
    }

    override fun onCreate(context: Context?) {
        // The context must be a non-null AppCompatActivity or this cast throws; the view model is
        // scoped to that activity, so other callers asking it for DeviceDetailViewModel get the
        // same instance.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        this.mContext = context
        L.e(TAG, "onCreate$viewModel")
    }

    override fun onCreateView(parent: ViewGroup): View? {
        // attachToRoot is false so the framework can add the returned view to the parent itself.
        return CommonUtils.inflaterFrom(parent,"parent").inflate(R.layout.detail_item_header, parent, false)
    }

    override fun onDestroy() {

    }
    override suspend fun show(): Boolean {
        return true
    }

    override fun onPause() {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }



    override fun onResume() {

    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onStop() {

    }


}
