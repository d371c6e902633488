/*
 * Provides an always-shown header cell that serves as a 16dp spacer on the device detail page,
 * filled with the theme's b1 colour. onCreate looks up the activity-scoped DeviceDetailViewModel,
 * onCreateView inflates an empty layout, and onBindView sets its height and background; the other
 * lifecycle callbacks do nothing.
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
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemEmptyBinding
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.DensityUtil

@ArcherCell(
    type = CellType.HEADER,
    name = "device_detail_empty"
)
class EmptyArcherCell : IArcherCell {

    val TAG = "DeviceInfoArcherCell"
    lateinit var dataBinding: DetailItemEmptyBinding
    lateinit var viewModel: DeviceDetailViewModel

    override fun onCreate(context: Context?) {
        // The context must be an AppCompatActivity or the cast throws; the activity scope shares
        // one view model instance with the page's other cells.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        L.e(TAG, "onCreate$viewModel")

    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(
            R.layout.detail_item_empty,
            parent,
            false
        )
    }

    override fun onBindView(view: View): IThingBaseData? {

        val mcontext= view.context
        dataBinding = DetailItemEmptyBinding.bind(view)
        // The cast assumes the view was inflated against a RecyclerView parent, whose generated
        // layout params are RecyclerView.LayoutParams; any other parent makes it throw.
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        // Converts 16dp to pixels for the screen density, giving 32px at density 2.0; reassigning
        // layoutParams below makes the view request a new layout with this height.
        layoutParams.height= DensityUtil.dip2px(mcontext,16f)

        view.layoutParams =layoutParams
        // The colour is read from the current theme on every bind.
        dataBinding.root.setBackgroundColor(ThingTheme.INSTANCE.b1)
        return null
    }

    override suspend fun show(): Boolean {
        // Always true, so the spacer is shown whatever the device's state.
        return true
    }


    override fun onResume() {

    }


    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {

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
}
