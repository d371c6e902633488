/*
 * Base cell whose view is a MultiTextViewHolder built from the baselist_delegate_click_text_desc
 * layout; subclasses only bind it.
 */
package com.calverex.smart.personal.account.security.plug.cell.base

import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.personal.account.security.plug.plug.MultiTextViewHolder
import com.calverex.smart.personal.setting.plug.R

abstract class MultiTextCell : BaseArcherCell<MultiTextViewHolder>() {
    
    override fun onCreateViewHolder(parent: ViewGroup): MultiTextViewHolder {
        // Inflated without attaching to parent; the view is returned through
        // BaseArcherCell.onCreateView instead.
        val itemView = CommonUtils.inflaterFrom(parent, "parent").inflate(R.layout.baselist_delegate_click_text_desc, parent, false)
        return MultiTextViewHolder(itemView)
    }
    
}
