/*
 * Caches the row binding's views once per holder, so onBindViewHolder can set text, typeface and
 * visibility on each bind without looking them up again.
 */
package com.calverex.smart.activator.matter.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.matter.ui.databinding.ActivatorPermissionDismissTabItemBinding

class PermissionDisplayViewHolder(binding: ActivatorPermissionDismissTabItemBinding) :
    RecyclerView.ViewHolder(binding.getRoot()) {

    val tvTabTitle = binding.tvTabTitle
    val tvTabContent = binding.tvTabContent
    val ivTabSecondIcon = binding.ivTabSecondIcon
    val ivFirstIcWarning = binding.ivFirstIcWarning
    val ivLocationIcon = binding.ivLocationIcon

}
