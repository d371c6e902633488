/*
 * Renders tab beans in a delegate-based list and hands click handling to one Clickable helper. The
 * operator returned to the list comes from that helper, and setOnTabClickListener registers the
 * listener on the same helper, which is how tab clicks reach that listener.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View

import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener
import com.calverex.smart.uispec.list.plug.text.clickable.Clickable
import com.calverex.smart.uispec.list.plug.text.clickable.IClickAble

class AutoScanCommonTabUIDelegate(
    context: Context
) : BaseUIDelegate<AutoScanTabBean, AutoScanCommonTabViewHolder>(context) {

    /**
     * Both generateOperator and setOnTabClickListener go through this one instance. Giving either
     * of them a different helper would leave the listener disconnected from the operator.
     */
    private val mClickAble: IClickAble = Clickable()

    override fun generateOperator(): IOperator<*> {
        return mClickAble.generateOperator()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activator_auto_scan_common_tab_item
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is AutoScanTabBean
    }

    override fun generateViewHolder(view: View): AutoScanCommonTabViewHolder {
        return AutoScanCommonTabViewHolder(view)
    }

    override fun updateViewHolder(
        viewHolder: AutoScanCommonTabViewHolder?,
        dataBean: AutoScanTabBean?
    ) {
        // A null bean skips the update, so the row keeps its previous content.
        dataBean?.let {
            viewHolder?.update(it)
        }
    }

    fun setOnTabClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }

}
