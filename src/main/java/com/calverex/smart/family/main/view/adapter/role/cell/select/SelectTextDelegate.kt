/*
 * Binds SelectTextBean items to SelectTextViewHolder rows from family_item_pms_resource_select,
 * and passes the delegate's selection listener to each holder. The public listener field is read
 * only when the operator runs on a holder. A holder handled before the listener is assigned keeps
 * none, and a later reassignment reaches only holders handled after it.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.select

import android.content.Context
import android.view.View
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class SelectTextDelegate(context: Context) :
    BaseUIDelegate<SelectTextBean, SelectTextViewHolder>(context) {

    var listener: OnSelectChangeListener? = null

    /**
     * One operator per delegate; generateOperator returns this same instance every time.
     */
    private val mOperator: IOperator<SelectTextViewHolder?> =
        IOperator { holder -> attachSelectListener(this, holder) }

    override fun generateOperator(): IOperator<*>? {
        return mOperator
    }

    override fun getLayoutResId(): Int {
        return R.layout.family_item_pms_resource_select
    }

    /**
     * Null or any other bean type gives false.
     */
    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is SelectTextBean
    }

    override fun generateViewHolder(view: View): SelectTextViewHolder {
        return SelectTextViewHolder(view)
    }

    override fun updateViewHolder(viewHolder: SelectTextViewHolder?, dataBean: SelectTextBean?) {
        // A null holder or bean leaves the row as it was.
        if (dataBean == null || viewHolder == null) {
            return
        }
        viewHolder.update(dataBean)
    }

    companion object {
        private fun attachSelectListener(delegate: SelectTextDelegate, holder: SelectTextViewHolder?) {
            val listener = delegate.listener
            if (listener != null && holder != null) {
                holder.updateSelectListener(listener)
            }
        }
    }
}
