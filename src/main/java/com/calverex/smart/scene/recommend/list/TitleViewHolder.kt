package com.calverex.smart.scene.recommend.list

import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.recommend.databinding.RecommendListTitleItemBinding

/** Shows one section title; a null size keeps the layout's text size. */
class TitleViewHolder(private val binding: RecommendListTitleItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun binding(title: String, titleSize: Int?) {
        binding.tvSceneTitle.text = title
        titleSize?.let { binding.tvSceneTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
    }
}
