/*
 * Callback for a long-pressed row; its result reports consumption.
 */
package com.sytanix.baseui.view.recyclerview.adapter

interface OnItemLongClickListener<M> {
    fun onItemLongClick(m: M, position: Int): Boolean
}
