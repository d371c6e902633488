/*
 * Connects TabCellBean items in a list to the tab cell layout. It claims only TabCellBean
 * instances, inflates personal_item_tab_cell, wraps the view in a TabCellViewHolder and forwards
 * each bind to that holder's update. Click handling goes through a Clickable, which supplies the
 * operator and receives the text item click listener.
 */
package com.calverex.smart.personal.center.plug.plug

import android.content.Context
import android.view.View
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener
import com.calverex.smart.uispec.list.plug.text.clickable.Clickable
import com.calverex.smart.uispec.list.plug.text.clickable.IClickAble

class TabCellUIDelegate(
    context: Context
) : BaseUIDelegate<TabCellBean, TabCellViewHolder>(context) {

    private val mClickAble: IClickAble = Clickable()

    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean {
        return bean is TabCellBean
    }

    override fun getLayoutResId(): Int {
        return R.layout.personal_item_tab_cell
    }

    override fun generateViewHolder(view: View): TabCellViewHolder {
        // No custom cell provider is passed, so only the bound bean's data fills the cell.
        return TabCellViewHolder(view)
    }

    override fun generateOperator(): IOperator<*> {
        return mClickAble.generateOperator()
    }

    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }

    override fun updateViewHolder(viewHolder: TabCellViewHolder, dataBean: TabCellBean) {
        viewHolder.update(dataBean)
    }
}
