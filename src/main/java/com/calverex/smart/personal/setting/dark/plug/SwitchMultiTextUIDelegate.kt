/*
 * Binds SwitchMultiTextBean items to rows with a title, a subtitle and a switch. A single
 * OnCheckedChangeListener is shared by every row: the operator attaches it to each holder's
 * switch. When a switch toggles, the listener finds its bean through the switch tag set in the
 * holder's update. It writes the new state and the switch into that bean, then notifies the
 * OnSwitchMultiListener.
 */
package com.calverex.smart.personal.setting.dark.plug

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class SwitchMultiTextUIDelegate(context: Context) : BaseUIDelegate<SwitchMultiTextBean, SwitchMultiTextViewHolder>(
    context
) {
    private var mOnSwitchListener: OnSwitchMultiListener? = null
    /**
     * One instance serves all rows, so it relies on the switch tag to tell which item changed.
     */
    private val mSwitchListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { switchButton, isChecked ->
            var switchMultiTextBean = switchButton.tag as SwitchMultiTextBean

            // The bean is changed before the callback runs, so onSwitchChanged sees the new state.
            // With no listener set, the bean is still updated.
            switchMultiTextBean.isOpen = isChecked
            // Stores the switch that fired on the bean.
            switchMultiTextBean.setmButton(switchButton)

            mOnSwitchListener?.onSwitchChanged(switchMultiTextBean)
        }
    private val mOperator: IOperator<*> = IOperator<SwitchMultiTextViewHolder> { switchMultiTextViewHolder ->
        switchMultiTextViewHolder?.updateSwitchListener(mSwitchListener)
    }

    public override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is SwitchMultiTextBean
    }

    public override fun getLayoutResId(): Int {
        return R.layout.baselist_delegate_multi_text_switch
    }

    public override fun generateViewHolder(itemView: View?): SwitchMultiTextViewHolder {
         return SwitchMultiTextViewHolder(itemView!!)
    }

    public override fun generateOperator(): IOperator<*> {
               return mOperator
    }

    public override fun updateViewHolder(viewHolder: SwitchMultiTextViewHolder?, dataBean: SwitchMultiTextBean?) {
        // A null bean with a non-null holder throws.
        viewHolder?.update(dataBean!!)
    }

    fun setOnSwitchListener(onSwitchListener: OnSwitchMultiListener?) {
        mOnSwitchListener = onSwitchListener
    }
}
