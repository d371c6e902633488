/*
 * Base cell whose view is a ButtonTextViewHolder built from the baselist_delegate_text_button2
 * layout; subclasses only bind it.
 */
package com.calverex.smart.personal.account.security.plug.cell.base

import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextViewHolder
import com.calverex.smart.uispecs.R

abstract class ButtonTextCell : BaseArcherCell<ButtonTextViewHolder>() {
    
    override fun onCreateViewHolder(parent: ViewGroup): ButtonTextViewHolder {
        // Inflated without attaching to parent; the view is returned through
        // BaseArcherCell.onCreateView instead.
        val itemView = CommonUtils.inflaterFrom(parent, "parent").inflate(R.layout.baselist_delegate_text_button2, parent, false)
        return ButtonTextViewHolder(itemView)
    }

}
