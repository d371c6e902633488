/*
 * Binds CheckBoxTextBean items to CheckBoxTextViewHolder rows using one item layout. The operator
 * this delegate hands out connects a holder's row click to the delegate's listener field. Because
 * that field is read only when a click happens, setOnItemClickListener can be called before or
 * after holders are wired.
 */
package com.calverex.smart.personal.setting.dark.plug

import android.content.Context
import android.view.View
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class CheckBoxTextUIDelegate(context: Context) : BaseUIDelegate<CheckBoxTextBean, CheckBoxTextViewHolder>(
    context
) {
    private var mOnItemClickListener: Function1<CheckBoxTextBean?, Unit>? = null
    /**
     * The lambda looks up mOnItemClickListener at click time, so a listener set or replaced later
     * also reaches rows that were already wired.
     */
    private val mOperator: IOperator<*> = IOperator<CheckBoxTextViewHolder> { checkBoxTextViewHolder ->
        checkBoxTextViewHolder?.setOnItemClickListener { checkBoxTextBean ->
            mOnItemClickListener?.invoke(checkBoxTextBean)
        }
    }

    /**
     * Only CheckBoxTextBean instances match; a null bean gives false.
     */
    public override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is CheckBoxTextBean
    }

    public override fun getLayoutResId(): Int {
        return R.layout.personal_activity_dark_mode_item
    }

    public override fun generateViewHolder(itemView: View?): CheckBoxTextViewHolder {
        // A null itemView throws a NullPointerException here.
        return CheckBoxTextViewHolder(itemView!!)
    }

    public override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    public override fun updateViewHolder(viewHolder: CheckBoxTextViewHolder?, dataBean: CheckBoxTextBean?) {
        // A null holder is skipped, but a null bean with a non-null holder throws.
        viewHolder?.update(dataBean!!)
    }

    fun setOnItemClickListener(onItemClickListener: Function1<CheckBoxTextBean?, Unit>?) {
        mOnItemClickListener = onItemClickListener
    }
}
