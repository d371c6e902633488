/*
 * Binds failure list rows (AutoScanErrorItemUIBean) to AutoScanFailureViewHolder, and forwards
 * their clicks to a listener owned by the delegate. setItemActionClickListener stores the
 * listener. Whenever the base class applies the operator to a holder, the operator copies that
 * listener in. A holder processed before the listener is set gets none at that point.
 * updateViewHolder copies the bean into the holder and does nothing when either argument is null.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class AutoScanFailureUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanErrorItemUIBean, AutoScanFailureViewHolder>(context) {

    override fun generateOperator(): IOperator<*> = mOperator

    // Hands the current action listener to the view holder
    private val mOperator: IOperator<*> = IOperator<AutoScanFailureViewHolder> { holder ->
        mActionListener?.let { holder.setFailureClickAction(it) }
    }
    override fun getLayoutResId(): Int = R.layout.activator_auto_scan_failure_item
    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean =
        bean is AutoScanErrorItemUIBean

    /**
     * Null until setItemActionClickListener runs, and the operator skips holders while it is null.
     */
    private var mActionListener: OnAutoScanFailureItemAction? = null
    fun setItemActionClickListener(listener: OnAutoScanFailureItemAction) {
        mActionListener = listener
    }
    override fun generateViewHolder(view: View?): AutoScanFailureViewHolder =
        AutoScanFailureViewHolder(view!!)

    override fun updateViewHolder(viewHolder: AutoScanFailureViewHolder?, dataBean: AutoScanErrorItemUIBean?) {
        dataBean ?: return
        viewHolder ?: return
        viewHolder.update(dataBean)
    }
}
