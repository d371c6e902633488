/*
 * Binds one empty-state row. The tip text depends on whether the scene type is automation, and the
 * image comes from the item's resource id. The add button gets an OptimizeViewHolderClickListener
 * built from this holder and 0.
 */
package com.calverex.smart.scene.home.optimize

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.EmptyItemBinding
import com.calverex.smart.scene.model.constant.SceneType

class EmptyViewHolder(
    private val binding: EmptyItemBinding,
    private val onSceneAddClickListener: OnSceneAddClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(sceneType: Int, resId: Int) {
        // Any scene type other than automation falls back to the scene tip text.
        val tipResId = if (SceneType.SCENE_TYPE_AUTOMATION.type == sceneType) {
            R.string.thing_auto_empty_tip
        } else {
            R.string.thing_scene_empty_tip
        }
        binding.tvNoScene.setText(tipResId)

        binding.ivEmpty.setImageResource(resId)

        binding.tvAddScene.setOnClickListener(OptimizeViewHolderClickListener(this, 0))
    }

    companion object {
        @JvmStatic
        fun onAddSceneClick(holder: EmptyViewHolder, view: View?) {
            holder.onSceneAddClickListener.launchAddScene()
        }
    }
}
