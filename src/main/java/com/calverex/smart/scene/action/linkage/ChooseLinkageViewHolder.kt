/*
 * Draws one linkage row from ChooseLinkageData and reports taps to the supplied callback. Each
 * bind resets colors, visibility and the listener, because recycled holders keep state from
 * earlier rows.
 */
package com.calverex.smart.scene.action.linkage

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.action.databinding.ChooseLinkageItemBinding
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.theme.R

internal class ChooseLinkageViewHolder(
    private val binding: ChooseLinkageItemBinding,
    private val onLinkageClickListener: ((linkageId: String, isChecked: Boolean, containGeo: Boolean) -> Unit),
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(chooseLinkageData: ChooseLinkageData) {
        (binding.root.background as? GradientDrawable)
            ?.setColor(ContextCompat.getColor(binding.root.context, R.color.thing_theme_color_b6))
        binding.tvLinkageName.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                R.color.thing_theme_color_b6_n1
            )
        )
        binding.tvLinkageHint.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                R.color.thing_theme_color_b6_n3
            )
        )
        // Only manual scenes show the icon, tinted with the linkage color. Every other scene type
        // hides it.
        if (chooseLinkageData.sceneType == SceneType.SCENE_TYPE_MANUAL) {
            binding.imgSdvIcon.apply {
                visibility = View.VISIBLE
                (background as? GradientDrawable)
                    ?.setColor(Color.parseColor("#${chooseLinkageData.linkageColor}"))

                setImageURI(chooseLinkageData.coverIcon)
            }
        } else {
            binding.imgSdvIcon.visibility = View.GONE
        }
        // The checkbox only mirrors the checked state. With clicks disabled on it, taps go to the
        // row's listener instead.
        binding.cbLinkage.apply {
            hasStroke = true
            strokeColor =
                ContextCompat.getColor(binding.root.context, R.color.thing_theme_color_b6_n7)
            isChecked = chooseLinkageData.checked
            isClickable = false
        }
        binding.tvLinkageName.text = chooseLinkageData.linkageName
        // The callback receives the checked value captured at bind time, so the caller decides the
        // new state and submits an updated list.
        binding.root.setOnClickListener {
            onLinkageClickListener.invoke(
                chooseLinkageData.linkageId,
                chooseLinkageData.checked,
                chooseLinkageData.containGeo
            )
        }
        // The hint shows only for checked automation rows. The switch flag picks the start text
        // when true and the stop text when false.
        if (chooseLinkageData.sceneType == SceneType.SCENE_TYPE_AUTOMATION && chooseLinkageData.checked) {
            binding.tvLinkageHint.apply {
                visibility = View.VISIBLE
                val hintContent = binding.root.context.getString(
                    if (chooseLinkageData.switch) {
                        com.calverex.smart.scene.business.R.string.scene_excute_start
                    } else {
                        com.calverex.smart.scene.business.R.string.scene_excute_stop
                    }
                )
                text = hintContent
            }
        } else {
            // Hiding explicitly here stops a recycled holder from keeping a hint shown for an
            // earlier row.
            binding.tvLinkageHint.visibility = View.GONE
        }
    }
}
