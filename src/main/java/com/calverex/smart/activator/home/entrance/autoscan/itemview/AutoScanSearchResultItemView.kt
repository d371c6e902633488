/*
 * Shows the devices found by the auto-scan in a horizontal list with an add button. initView
 * creates the adapter and binds the views. notifyDataChanged then feeds device lists to the
 * adapter and reveals the row with a scale-in animation the first time it gets devices. clearData
 * and unfindDevice empty and hide the row. Taps on the add button go to the callback given to
 * setOnAddDeviceClickListener.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.autoscan.adapter.AutoScanDevResultListAdapter
import com.calverex.smart.activator.home.entrance.autoscan.widget.NeverScrollLinearLayoutManager
import com.calverex.smart.activator.ui.kit.viewutil.AutoSizeTextView

class AutoScanSearchResultItemView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defAttr: Int = 0
) : AbsAutoScanItemView(context, attr, defAttr) {

    private lateinit var btnAction: RelativeLayout
    private lateinit var tvAction: AutoSizeTextView
    private lateinit var tvTitle: TextView
    private lateinit var rvDevice: RecyclerView

    private var onAddDeviceClickListener: (() -> Unit)? = null

    private lateinit var mAdapter: AutoScanDevResultListAdapter // 列表适配器

    private fun showAnimation() {
        // Grows from zero to full size on both axes around the view's centre (pivot 0.5 of its own
        // width and height) over 640 ms.
        val scaleAnim = ScaleAnimation(
            0f,
            1f,
            0f,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnim.duration = 640
        startAnimation(scaleAnim)
    }

    fun clearData() {
        mAdapter.clearData()
        visibility = View.GONE
        // Cancels a scale-in that may still be running, so the hidden row does not carry a pending
        // animation.
        clearAnimation()
    }

    override val layout: Int
        get() = R.layout.activator_auto_scan_dev_result_item

    override val type: AutoScanScanItemType
        get() = AutoScanScanItemType.SEARCH_DEVICE_SUCCESS_ITEM

    override fun initView() {
        btnAction = mRootView.findViewById(R.id.rlAddDevice)
        tvAction = mRootView.findViewById(R.id.btnAdd)
        tvTitle = mRootView.findViewById(R.id.tvTitle)
        rvDevice = mRootView.findViewById(R.id.rvDevResult)
        mAdapter = AutoScanDevResultListAdapter(context)
        rvDevice.adapter = mAdapter
        rvDevice.layoutManager = NeverScrollLinearLayoutManager(rvDevice.context, LinearLayoutManager.HORIZONTAL)
        tvAction.setOnClickListener {
            onAddDeviceClickListener?.invoke()
        }
    }

    fun notifyDataChanged(list: List<ThingActivatorScanDeviceBean>?) {
        logi("notifyDataChanged list: $list")
        // A null or empty list is ignored rather than hiding the row. The animation runs only on a
        // GONE-to-VISIBLE change, so later updates just refresh the adapter.
        if (!list.isNullOrEmpty()) {
            if (visibility == View.GONE) {
                visibility = View.VISIBLE
                showAnimation()
            }
            mAdapter.notifyDeviceChanged(list)
        }
    }

    fun setOnAddDeviceClickListener(invoke: () -> Unit) {
        this.onAddDeviceClickListener = invoke
    }

    fun unfindDevice() {
        // Keeps the row when the adapter already holds devices, so a later empty result does not
        // wipe earlier finds.
        if (mAdapter.itemCount > 0) return
        clearData()
        visibility = View.GONE
    }
}
