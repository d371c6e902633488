/*
 * Shows PushItemData rows in a RecyclerView, letting MessagePushDiff work out changes between
 * submitted lists, and gives each row the click callback passed to its constructor.
 */
package com.calverex.smart.scene.action.push

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.action.databinding.MessagePushItemBinding
import com.calverex.smart.scene.model.action.PushItemData

class MessagePushAdapter(
    private val onPushClickListener: (PushItemData) -> Unit
) : ListAdapter<PushItemData, RecyclerView.ViewHolder>(MessagePushDiff) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast below holds because onCreateViewHolder only ever creates MessagePushViewHolder.
        val item = getItem(position)
        (holder as MessagePushViewHolder).binding(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            MessagePushItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessagePushViewHolder(binding, onPushClickListener)
    }

}
