/*
 * Base cell whose view is a SwitchTextViewHolder built from the baselist_delegate_text_switch2
 * layout; subclasses only bind it.
 */
package com.calverex.smart.personal.account.security.plug.cell.base

import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder
import com.calverex.smart.uispecs.R

abstract class SwitchTextCell : BaseArcherCell<SwitchTextViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): SwitchTextViewHolder {
        // Inflated without attaching to parent; the view is returned through
        // BaseArcherCell.onCreateView instead.
        val itemView = CommonUtils.inflaterFrom(parent, "parent").inflate(R.layout.baselist_delegate_text_switch2, parent, false)
        return SwitchTextViewHolder(itemView)
    }

}
