/*
 * Binds SwitchTextBean rows to SwitchTextViewHolder views built from the switch layout, and
 * forwards the public onSwitchListener to holders through mOperator. The operator reads the
 * property each time it runs, so assigning it later affects only holders the operator handles
 * afterwards. Holders handled earlier keep whatever listener they were given before.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.switch_

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.SwitchTextBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class SwitchTextDelegate(context: Context) : BaseUIDelegate<SwitchTextBean, SwitchTextViewHolder>(context) {

    // Hands the current switch listener to each view holder
    private val mOperator = IOperator<SwitchTextViewHolder> { holder ->
        onSwitchListener?.let {
            if (holder != null) {
                holder.updateSwitchListener(it)
            }
        }
    }

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    private val LAYOUT_INT = R.layout.family_item_pms_manager_switch

    /**
     * While this is null, the operator leaves each holder's switch listener as it is.
     */
    var onSwitchListener: CompoundButton.OnCheckedChangeListener? = null

    override fun getLayoutResId(): Int {
        return LAYOUT_INT
    }

    override fun generateViewHolder(view: View): SwitchTextViewHolder {
        return SwitchTextViewHolder(view)
    }

    override fun updateViewHolder(
        viewHolder: SwitchTextViewHolder?,
        dataBean: SwitchTextBean?
    ) {
        // When either the holder or the bean is null, the update is skipped and the row keeps its
        // old state.
        if (dataBean != null && viewHolder != null) {
            viewHolder.update(dataBean)
        }
    }


    /**
     * Gives false for null and for any bean that is not a SwitchTextBean.
     */
    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
       return bean is SwitchTextBean
    }


}
