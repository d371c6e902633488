/*
 * Binds one edit-label row. It fills a format string with a resource-id name, sends the scene type
 * to the listener on click, and picks a theme by scene type. The adapter calls binding on every
 * bind, so the text, the click listener and the theme are set again each time the holder is
 * reused.
 */
package com.calverex.smart.scene.home.optimize

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.home.databinding.SceneUiItemEditLabelBinding
import com.calverex.smart.scene.model.constant.SceneType

class EditLabelViewHolder(
    private val binding: SceneUiItemEditLabelBinding,
    private val onEditLabelClickListener: OnEditLabelClickListener
) : RecyclerView.ViewHolder(binding.root) {
    fun binding(sceneType: Int, strId: Int) {
        // strId is resolved to a string first and then inserted into the scene_edit_label format,
        // so the shown text is that format with the label name filled in.
        binding.tvEditLabel.text =
            binding.root.context.getString(R.string.scene_edit_label, binding.root.context.getString(strId))
        // The raw sceneType is turned into a SceneType only when the row is clicked. If the value
        // has no match, the !! throws at click time, not at bind time.
        binding.tvEditLabel.setOnClickListener {
            onEditLabelClickListener.onClick(SceneType.getByValue(sceneType)!!)
        }
        // Only automation and manual scenes get a theme. Other types get no applyTheme call, and
        // nothing is applied either when styleService is null.
        if (sceneType == SceneType.SCENE_TYPE_AUTOMATION.type) {
            HomeThemeUtil.styleService?.applyTheme(
                binding.clContainer,
                "edit_automation_label"
            )
        } else if (sceneType == SceneType.SCENE_TYPE_MANUAL.type) {
            HomeThemeUtil.styleService?.applyTheme(
                binding.clContainer,
                "edit_manual_label"
            )
        }
    }
}
