/*
 * Binds a device-result row: title, action-button text, a horizontal list of found devices and an
 * optional scale-in animation. Views are looked up once in init. Each update call builds a new
 * layout manager and a new adapter for the inner list and attaches the action click again. The
 * click handler reads mActionClicker when the button is tapped, so a listener set after update
 * still takes effect.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.autoscan.adapter.AutoScanDevResultListAdapter
import com.calverex.smart.activator.home.entrance.autoscan.widget.NeverScrollLinearLayoutManager
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.activator.ui.kit.viewutil.AutoSizeTextView
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

import kotlin.collections.emptyList

class AutoScanDevResultViewHolder(itemView: View) :
    AbsTextViewHolder<AutoScanDeviceResultUIBean>(itemView) {

    private var btnAction: RelativeLayout? = null
    private var tvAction: AutoSizeTextView? = null
    private var tvTitle: TextView? = null
    private var rvDevice: RecyclerView? = null
    private var mActionClicker: View.OnClickListener? = null

    init {
        btnAction = itemView.findViewById(R.id.rlAddDevice)
        tvAction = itemView.findViewById(R.id.btnAdd)
        tvTitle = itemView.findViewById(R.id.tvTitle)
        rvDevice = itemView.findViewById(R.id.rvDevResult)
    }

    fun setActionButtonClickListener(clickListener: View.OnClickListener) {
        mActionClicker = clickListener
    }

    override fun update(bean: AutoScanDeviceResultUIBean) {
        super.update(bean)

        // On a normal pad layout the title width is capped at the thing_dp_120 dimension. Nothing
        // resets this cap on other layouts.
        if (tvTitle != null && ActivatorLargeScreenWrapper.showAsNormalPad(itemView.context)) {
            tvTitle?.maxWidth = itemView.context.resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_120).toInt()
        }
        // Null texts are skipped, so a reused row keeps its earlier text.
        bean.actionButtonText?.let {
            tvAction?.text = it
        }

        bean.text?.let {
            tvTitle?.text = it
        }

        rvDevice?.let {
            it.setLayoutManager(
                NeverScrollLinearLayoutManager(
                    itemView.context,
                    LinearLayoutManager.HORIZONTAL
                )
            )

            // the new adapter is handed the device list in reverse order
            val devList = bean.devList?.reversed() ?: emptyList<ThingActivatorScanDeviceBean>()

            // Each bind builds a new adapter. A null devList becomes an empty list, so the row
            // shows no devices.
            it.adapter = AutoScanDevResultListAdapter(it.context).apply { notifyDeviceChanged(devList) }
        }

        // With no listener set, a tap on the button does nothing.
        tvAction?.setOnClickListener { view ->
            mActionClicker?.onClick(view)
        }

        if (bean.needEnterInAnimation) {
            val scaleAnimation = ScaleAnimation(
                0.0f, 1.0f,  // X轴缩放：从0%到100%
                0.0f, 1.0f,  // Y轴缩放：从0%到100%
                Animation.RELATIVE_TO_SELF, 0.5f,  // X轴中心点：0.5表示中心
                Animation.RELATIVE_TO_SELF, 0.5f   // Y轴中心点：0.5表示中心
            ).apply {
                // Duration is in milliseconds. The animation runs on every update while
                // needEnterInAnimation is true, not only the first time.
                duration = 640
            }
            itemView.startAnimation(scaleAnimation)
        }

    }
}
