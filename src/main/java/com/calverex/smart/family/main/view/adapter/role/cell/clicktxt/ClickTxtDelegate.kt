/*
 * Binds ClickTxtBean items to ClickTxtViewHolder rows inflated from family_item_pms_set_clicktxt,
 * and hands a click listener down to each holder. The operator reads the listener from
 * setOnItemClick only when it runs on a holder. So setOnItemClick must come before that call for
 * the holder to get a listener.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.clicktxt

import android.content.Context
import android.view.View
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.operate.OnItemClickListener

class ClickTxtDelegate(context: Context) :
    BaseUIDelegate<ClickTxtBean, ClickTxtViewHolder>(context) {
    /**
     * Stays null until setOnItemClick is called; while it is null, the operator gives holders no
     * listener.
     */
    private var listener: OnItemClickListener<ClickTxtBean>? = null
    /**
     * Built once per delegate, so generateOperator returns the same instance every time.
     */
    private val mOperator: IOperator<ClickTxtViewHolder?> =
        IOperator { holder -> attachItemClickListener(this, holder) }

    fun setOnItemClick(listener: OnItemClickListener<ClickTxtBean>) {
        this.listener = listener
    }

    override fun generateOperator(): IOperator<ClickTxtViewHolder?> {
        return mOperator
    }

    override fun getLayoutResId(): Int {
        return R.layout.family_item_pms_set_clicktxt
    }

    /**
     * True only for ClickTxtBean instances; null or any other bean type gives false.
     */
    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is ClickTxtBean
    }

    override fun generateViewHolder(view: View): ClickTxtViewHolder {
        return ClickTxtViewHolder(view)
    }

    override fun updateViewHolder(viewHolder: ClickTxtViewHolder?, dataBean: ClickTxtBean?) {
        // A null holder or bean leaves the row as it was.
        if (dataBean == null || viewHolder == null) {
            return
        }
        viewHolder.update(dataBean)
    }

    companion object {
        private fun attachItemClickListener(delegate: ClickTxtDelegate, holder: ClickTxtViewHolder?) {
            val listener = delegate.listener
            // A holder that already has a listener keeps it when the delegate's listener is null.
            if (listener != null && holder != null) {
                holder.setItemClickListener(listener)
            }
        }
    }
}
