/*
 * Builds an EmptyViewHolder from baselist_delegate_empty and, unlike the base class, does nothing
 * when created.
 */
package com.calverex.smart.personal.account.info.plug.cell.base

import android.content.Context
import android.view.ViewGroup

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder
import com.calverex.smart.uispecs.R

abstract class EmptyHeaderCell: BaseArcherCell<EmptyViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup): EmptyViewHolder {
        return EmptyViewHolder(
            CommonUtils.inflaterFrom(parent, "parent").inflate(
                R.layout.baselist_delegate_empty, parent, false
            )
        )
    }

    /**
     * The empty body replaces the base onCreate, so containerControl.updateCell is never called
     * for this cell.
     */
    override fun onCreate(context: Context?) {}

}
