/*
 * Adds a fixed 16 dp spacer, filled with the theme's b1 colour, as a header in the device detail
 * list. It inflates detail_item_empty, resizes the row through its RecyclerView layout params when
 * bound, and always reports itself as shown; its lifecycle callbacks do nothing beyond obtaining
 * the activity-scoped view model.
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

@ArcherCell(name = "recommend_product_empty", type = CellType.HEADER)
class RecommendProductEmptyArcherCell : IArcherCell {
    val TAG = "DeviceInfoArcherCell"

    lateinit var dataBinding: DetailItemEmptyBinding
    lateinit var viewModel: DeviceDetailViewModel

    override fun onBindView(view: View): IThingBaseData? {
        val activity = view.context


        dataBinding = DetailItemEmptyBinding.bind(view)
        // The cast requires the view to be laid out by a RecyclerView; other layout params would
        // throw here.
        val ll: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams

        // Converts 16 dp to pixels for the current density, for example 48 px at a density of 3.
        ll.height = DensityUtil.dip2px(activity, 16f)

        view.layoutParams = ll


        dataBinding.root.setBackgroundColor(ThingTheme.b1)


        return null
    }

    /**
     * The context must be an AppCompatActivity or the cast throws; the view model is the same
     * instance other cells obtain from that activity.
     */
    override fun onCreate(context: Context?) {
        val activity = context as AppCompatActivity
        viewModel = ViewModelProvider(activity).get(DeviceDetailViewModel::class.java)
        L.e(TAG, "onCreate" + viewModel)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}

    override fun onCreateView(parent: ViewGroup): View? {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.detail_item_empty, parent, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}


    override fun onDestroy() {}

    override fun onPause() {}

    override fun onResume() {}

    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {}

    override fun onStop() {}


    /**
     * Unlike the recommend cell, this spacer does not depend on any query or cache and is always
     * included.
     */
    override suspend fun show(): Boolean {
        return true
    }

}
