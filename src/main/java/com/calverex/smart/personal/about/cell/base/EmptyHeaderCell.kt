/*
 * Gives BaseArcherCell an EmptyViewHolder around an inflated empty layout, and drops the base
 * creation step.
 */
package com.calverex.smart.personal.about.cell.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder
import com.calverex.smart.uispecs.R

abstract class EmptyHeaderCell : BaseArcherCell<EmptyViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup): EmptyViewHolder {
        return EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.baselist_delegate_empty, parent, false))
    }

    /**
     * This no-op replaces the base onCreate, so this cell never asks its container to update it
     * when created.
     */
    override fun onCreate(context: Context?) {

    }
}
