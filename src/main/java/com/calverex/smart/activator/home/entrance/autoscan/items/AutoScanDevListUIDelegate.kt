/*
 * Binds device-result beans to their holder in a delegate-based list and wires the holder's action
 * button to one Kotlin callback. The operator wraps the stored callback in a View.OnClickListener
 * and hands it to the holder. A holder it handles while no callback is set gets no listener.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View

import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class AutoScanDevListUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanDeviceResultUIBean, AutoScanDevResultViewHolder>(context) {

    private var mActionClickCallback: ((View) -> Unit)? = null

    private val mOperator = IOperator<AutoScanDevResultViewHolder> { viewHolder ->
        mActionClickCallback?.let {
            // A new listener wrapper is made each time the operator runs for a holder.
            viewHolder.setActionButtonClickListener(View.OnClickListener(it))
        }
    }

    override fun generateOperator(): IOperator<*> = mOperator

    override fun getLayoutResId(): Int = R.layout.activator_auto_scan_dev_result_item

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is AutoScanDeviceResultUIBean
    }

    override fun generateViewHolder(view: View?): AutoScanDevResultViewHolder {
        // Throws if a null view is passed.
        return AutoScanDevResultViewHolder(view!!)
    }

    override fun updateViewHolder(
        viewHolder: AutoScanDevResultViewHolder?,
        dataBean: AutoScanDeviceResultUIBean
    ) {
        // Unlike the other delegates, dataBean is non-null here, so a null bean cannot reach the
        // holder.
        viewHolder?.update(dataBean)
    }

    fun setActionClickListener(clickListener: (View) -> Unit) {
        // Only the latest callback is kept. Holders that were already handled keep the wrapper
        // they were given.
        mActionClickCallback = clickListener;
    }
}
