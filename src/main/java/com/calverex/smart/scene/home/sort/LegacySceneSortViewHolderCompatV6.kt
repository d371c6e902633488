/*
 * Fills one recycled sort cell from a scene item, showing its name, a delete action button and a
 * sort icon. The only state is the binding and the delete callback, both fixed when the holder is
 * built.
 */
package com.calverex.smart.scene.home.sort

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.home.databinding.SceneSortItemBinding
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem

internal class LegacySceneSortViewHolderCompatV6(
    private val binding: SceneSortItemBinding,
    private val onSceneDelete: (NormalSceneChooseItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holders are reused, so every property is set again on each bind rather than once at
     * creation.
     */
    fun binding(scene: NormalSceneChooseItem) {
        binding.cellSortScene.apply {
            showMainFunctionButton = true
            mainFunctionButtonImage = ContextCompat.getDrawable(context, R.drawable.scene_ic_delete)
            titleView?.maxLines = 1
            titleView?.ellipsize = TextUtils.TruncateAt.END
            // A null name shows an empty title rather than leaving the previous item's text.
            title = scene.name ?: ""
            infoType = 3
            // The sort icon comes from the home module's resources, while the delete icon comes
            // from the business module's resources.
            setInfoFunctionButtonImage(com.calverex.smart.scene.home.R.drawable.scene_ic_sort)
            // The listener is replaced on each bind and captures that bind's scene, so after
            // recycling a tap deletes the item now shown.
            onMainFunctionButtonClickListener =
                View.OnClickListener { v: View -> onSceneDelete.invoke(scene) }
        }
    }
}
