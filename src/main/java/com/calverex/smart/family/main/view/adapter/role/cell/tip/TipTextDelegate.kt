/*
 * Binds the explanation rows of the permission list: the list picks this delegate for any
 * TipTextBean, inflates the tip layout and puts the bean's text in its title view.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.tip

import android.content.Context
import android.view.View
import android.widget.TextView
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.TipTextBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate

/** Shows TipTextBean rows with the family_item_pms_resource_tip layout. */
class TipTextDelegate(context: Context) :
    BaseUIDelegate<TipTextBean, TipTextDelegate.TipTextViewHolder>(context) {

    class TipTextViewHolder(itemView: View) : AbsBaseViewHolder<TipTextBean>(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)

        /**
         * The base update runs first, then the text is set; a null text leaves the view empty.
         */
        override fun update(dataBean: TipTextBean) {
            super.update(dataBean)
            tvTitle.text = dataBean.text
        }
    }

    override fun getLayoutResId(): Int = R.layout.family_item_pms_resource_tip

    /**
     * This type check is how the list chooses a delegate for a row.
     */
    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean = bean is TipTextBean

    override fun generateViewHolder(view: View): TipTextViewHolder = TipTextViewHolder(view)

    override fun updateViewHolder(viewHolder: TipTextViewHolder?, dataBean: TipTextBean?) {
        // A null holder or bean leaves the view as it was.
        if (viewHolder != null && dataBean != null) {
            viewHolder.update(dataBean)
        }
    }
}
