/*
 * Callback for a tapped row, given its item and position.
 */
package com.sytanix.baseui.view.recyclerview.adapter

interface OnItemClickListener<M> {
    fun onItemClick(m: M, position: Int)
}
