/*
 * Shows a fixed list of checks, binding each row from one ErrorDisplayBean's icon resource and
 * text resource. The list is read as given, and its size sets the row count.
 */
package com.calverex.smart.activator.search.result.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.search.result.bean.ErrorInfoBean
import com.calverex.smart.activator.search.result.databinding.ActivatorItemFailureContentBinding

/** The checks of the activator failure page, one row a check: its icon and its text. */
class ActivateFailureAdapter(
    private val context: Context,
    private val contents: List<ErrorInfoBean.ErrorDisplayBean>
) : RecyclerView.Adapter<ActivateFailureAdapter.ContentViewHolder>() {

    class ContentViewHolder(val binding: ActivatorItemFailureContentBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder =
        ContentViewHolder(ActivatorItemFailureContentBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        val content = contents[position]
        holder.binding.iconIv.setImageResource(content.iconRes)
        /**
         * setText receives a resource id here, so contentRes must be a string resource.
         */
        holder.binding.contentTv.setText(content.contentRes)
    }

    override fun getItemCount(): Int = contents.size
}
