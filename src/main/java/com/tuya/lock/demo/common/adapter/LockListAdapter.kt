/*
 * A plain RecyclerView adapter whose rows are Android's one-line list item, each showing the
 * toString of one entry in data; the lock screens' adapters reuse it or add fields.
 */
package com.tuya.lock.demo.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The rows of a lock's list screen (members, passwords, records, unlock modes): one line each. */
open class LockListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers fill or replace this list and notify the adapter themselves; nothing here signals a
     * change.
     */
    @JvmField
    var data: MutableList<Any?> = ArrayList()

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = data[position]?.toString()
    }
}
