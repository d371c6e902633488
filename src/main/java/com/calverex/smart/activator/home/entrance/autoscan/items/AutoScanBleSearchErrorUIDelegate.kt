/*
 * Binds failure-item beans to their view holder in a delegate-based list, and passes a retry
 * action to each holder through an operator. The operator reads the listener each time it runs, so
 * a holder it handles before setItemActionClickListener is called gets no retry action.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View

import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class AutoScanBleSearchErrorUIDelegate(context: Context) : BaseUIDelegate<AutoScanBleFailureUIBean, BleSearchFailureViewHolder>(context) {

    private var mActionListener: OnAutoScanFailureItemAction? = null

    /**
     * While the listener is null the holder is left untouched, so any action it already had stays
     * in place.
     */
    private val mOperator = IOperator<BleSearchFailureViewHolder> { viewHolder ->
        mActionListener?.let {
            viewHolder.setRetryClickAction(it)
        }
    }

    override fun generateOperator(): IOperator<*> = mOperator

    override fun getLayoutResId(): Int = R.layout.activator_auto_scan_ble_failure_item

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is AutoScanBleFailureUIBean
    }

    override fun generateViewHolder(view: View?): BleSearchFailureViewHolder {
        // Throws if the framework passes a null view.
        return BleSearchFailureViewHolder(view!!)
    }

    override fun updateViewHolder(
        viewHolder: BleSearchFailureViewHolder?,
        dataBean: AutoScanBleFailureUIBean?
    ) {
        // A null bean skips the update, so the holder keeps what it last showed.
        dataBean?.let {
            viewHolder?.update(it)
        }
    }


    fun setItemActionClickListener(listener: OnAutoScanFailureItemAction) {
        mActionListener = listener
    }
}
