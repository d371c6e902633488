/*
 * Shows the failed-search row of the auto-scan screen. initView draws the timeout icon from the
 * bundled icon font and wires two taps. The help text asks CommonServiceManager for a help URL
 * through a callback that holds this view. The retry button forwards to whatever listener
 * setOnRetryListener stored.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.utils.CommonServiceManager

class AutoScanSearchFailureItemView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defAttr: Int = 0
) : AbsAutoScanItemView(context, attr, defAttr) {

    private val typeface = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf")

    interface OnClickRetryListener {
        fun onClickRetryListener()
    }

    private var mOnClickRetryListener: OnClickRetryListener? = null

    override fun getLayout(): Int {
        return R.layout.activator_auto_scan_failure_item
    }

    override fun getType(): AutoScanScanItemType {
        return AutoScanScanItemType.SEARCH_DEVICE_FAILURE_ITEM
    }

    override fun initView() {
        val helpContent = mRootView.findViewById<TextView>(R.id.tvHelpContent)
        val retryButton = mRootView.findViewById<TextView>(R.id.btnRetry)
        val searchTimeout = mRootView.findViewById<TextView>(R.id.ivSearchTimeoutIcon)
        searchTimeout.setTypeface(typeface)
        searchTimeout.setText("\uf157")
        helpContent.setOnClickListener{ CommonServiceManager.getHelpUrl(AutoScanHelpUrlCallback(this))}
        // The listener is read at tap time, so it may be set before or after initView; with none
        // set, the tap does nothing.
        retryButton.setOnClickListener { mOnClickRetryListener?.onClickRetryListener() }
    }

    fun setOnRetryListener(listener: OnClickRetryListener) {
        mOnClickRetryListener = listener
    }
}
