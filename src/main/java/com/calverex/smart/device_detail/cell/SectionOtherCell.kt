/*
 * Supplies the "section_other" header of the device detail list, a subheading with the
 * section-other title on the theme's b1 background colour. show() always returns true, so the
 * header is listed whatever the device or group, and none of the lifecycle callbacks do anything.
 * onCreate fetches the activity's DeviceDetailViewModel, which the binding code here does not
 * read.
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

@ArcherCell(name = "section_other", type = CellType.HEADER)
class SectionOtherCell : IArcherCell {

    lateinit var dataBinding: DetailItemHeaderBinding
    lateinit var viewModel: DeviceDetailViewModel
    var mContext: Context? = null
    val TAG = "SectionOtherCell"

    override fun onCreate(context: Context?) {
        // The cast requires an AppCompatActivity context, and it runs before mContext is set, so
        // mContext is only assigned when the cast succeeds.
        viewModel = ViewModelProvider(context as AppCompatActivity)[DeviceDetailViewModel::class.java]
        mContext = context
        L.e(TAG, "onCreate$viewModel")
    }

    override fun onCreateView(parent: ViewGroup): View? {
        // The layout comes from the device_detail module's R, while the title string in onBindView
        // comes from the imported base R.
        return LayoutInflater.from(parent.context)
            .inflate(com.calverex.smart.device_detail.R.layout.detail_item_header, parent, false)
    }

    override fun onBindView(view: View): IThingBaseData? {
        val mContext = view.context
        // The background colour is applied from ThingTheme.b1 at each bind rather than taken from
        // the layout.
        view.setBackgroundColor(ThingTheme.b1)
        val headerbind = DetailItemHeaderBinding.bind(view)
        this.dataBinding = headerbind
        this.dataBinding.tvSubheading.text =
            mContext.resources.getString(R.string.thing_device_detail_section_other)
        return null
    }

    override suspend fun show(): Boolean {
        // Unlike the row cells, no device, group or config check applies here.
        return true
    }

    override fun onStop() {
    }

    override fun onResume() {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onPause() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onDestroy() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }
}
