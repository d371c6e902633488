/*
 * Wraps an ActivatorItemInfoDisplayBinding so that an adapter can reach the row's title, symbol
 * and root layout directly; the holder does no binding itself.
 */
package com.calverex.smart.activator.ui.kit.adapter

import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.ui.kit.databinding.ActivatorItemInfoDisplayBinding

class InfoDisplayViewHolder(binding: ActivatorItemInfoDisplayBinding) : RecyclerView.ViewHolder(binding.root) {
    val tvTitle: TextView = binding.tvTitle
    val tvSymbol: TextView = binding.tvSymbol
    val llRoot: LinearLayout = binding.llRoot
}
