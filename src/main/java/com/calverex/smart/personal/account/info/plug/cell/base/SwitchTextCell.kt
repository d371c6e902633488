/*
 * Fixes the holder of its subclasses to a SwitchTextViewHolder inflated from
 * baselist_delegate_text_switch2; subclasses still supply onBindViewHolder.
 */
package com.calverex.smart.personal.account.info.plug.cell.base

import android.view.ViewGroup

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder
import com.calverex.smart.uispecs.R

/**
 *  Title-Switch
 *
 */
abstract class SwitchTextCell: BaseArcherCell<SwitchTextViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): SwitchTextViewHolder {
        // attachToRoot is false, so the list adds the view itself.
        return SwitchTextViewHolder(
            CommonUtils.inflaterFrom(parent, "parent").inflate(
                R.layout.baselist_delegate_text_switch2, parent, false
            )
        )
    }

}
