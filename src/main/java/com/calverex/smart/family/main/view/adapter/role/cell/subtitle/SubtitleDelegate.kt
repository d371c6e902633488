/*
 * Binds SubTitleTextBean rows to SubtitleViewHolder views built from the subtitle layout, and
 * passes one optional click listener to holders through mOperator. setOnItemClick only stores the
 * listener, and the operator reads it each time it runs, so holders the operator handles before a
 * listener is set get none.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.subtitle

import android.content.Context
import android.view.View
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.SubTitleTextBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.operate.OnItemClickListener

class SubtitleDelegate(context: Context) :
    BaseUIDelegate<SubTitleTextBean, SubtitleViewHolder>(context) {

    /**
     * Stays null until setOnItemClick is called, and while it is null the operator does nothing.
     */
    private var listener: OnItemClickListener<SubTitleTextBean>? = null


    private val LAYOUT_ID = R.layout.family_item_pms_manager_subtitle

    // Hands the current click listener to each view holder
    private val mOperator = IOperator<SubtitleViewHolder> { holder ->
        listener?.let {
            if (holder != null) {
                holder.setItemClickListener(it)
            }
        }
    }

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    override fun getLayoutResId(): Int {
        return LAYOUT_ID
    }

    override fun generateViewHolder(view: View): SubtitleViewHolder {
        return SubtitleViewHolder(view)
    }

    override fun updateViewHolder(viewHolder: SubtitleViewHolder?, dataBean: SubTitleTextBean?) {
        // When either the holder or the bean is null, the row is skipped, so its views keep
        // whatever they showed before.
        if (dataBean != null && viewHolder != null) {
            viewHolder.update(dataBean)
        }
    }


    /**
     * Gives false for null and for any other bean type, so only SubTitleTextBean instances are
     * claimed.
     */
    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is SubTitleTextBean
    }

    fun setOnItemClick(listener: OnItemClickListener<SubTitleTextBean>) {
        this.listener = listener
    }
}
