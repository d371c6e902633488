/*
 * Binds TitleTextBean rows to TitleViewHolder views built from the title layout, and passes an
 * optional item click listener to holders through mOperator. setOnItemClick only stores the
 * listener, which the operator reads each time it runs, so a listener set later reaches only the
 * holders the operator handles afterwards.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.title

import android.content.Context
import android.view.View
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.TitleTextBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.operate.OnItemClickListener

class TitleDelegate(context: Context) : BaseUIDelegate<TitleTextBean, TitleViewHolder>(context) {

    /**
     * Stays null until setOnItemClick is called, and while it is null the operator attaches
     * nothing.
     */
    private var listener: OnItemClickListener<TitleTextBean>? = null


    private val LAYOUT_ID = R.layout.family_item_pms_manager_title

    // Hands the current click listener to each view holder
    private val mOperator = IOperator<TitleViewHolder> { holder ->
        listener?.let {
            if (holder != null) {
                holder.setItemClickListener(it)
            }
        }
    }


    override fun getLayoutResId(): Int {
        return LAYOUT_ID
    }


    override fun generateViewHolder(view: View): TitleViewHolder {
        return TitleViewHolder(view)
    }

    override fun updateViewHolder(viewHolder: TitleViewHolder?, dataBean: TitleTextBean?) {
        // Skips the update when the holder or the bean is null.
        if (dataBean != null && viewHolder != null) {
            viewHolder.update(dataBean)
        }
    }

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    /**
     * Gives false for null and for any other bean type.
     */
    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is TitleTextBean
    }

    fun setOnItemClick(listener: OnItemClickListener<TitleTextBean>) {
        this.listener = listener
    }
}
