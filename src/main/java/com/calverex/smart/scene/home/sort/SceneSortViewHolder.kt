/*
 * Binds one NormalScene into a sort-list cell that shows a delete button, a single-line title cut
 * off with an ellipsis, and a sort icon. Delete taps go to the callback supplied by the owning
 * adapter.
 */
package com.calverex.smart.scene.home.sort

import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.home.databinding.SceneSortItemBinding
import com.calverex.smart.scene.model.NormalScene

class SceneSortViewHolder(
    private val binding: SceneSortItemBinding,
    private val onSceneDelete: (scene: NormalScene) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(scene: NormalScene) {
        with(binding.cellSortScene) {
            setShowMainFunctionButton(true)
            setMainFunctionButtonImage(
                ContextCompat.getDrawable(context, R.drawable.scene_ic_delete)
            )

            titleView?.maxLines = 1
            titleView?.ellipsize = TextUtils.TruncateAt.END
            // A null name shows as empty text.
            title = scene.name.orEmpty()

            infoType = 3
            setInfoFunctionButtonImage(com.calverex.smart.scene.home.R.drawable.scene_ic_sort)

            // Set again on every bind, so a recycled holder deletes the scene it currently shows
            // rather than an earlier one.
            setOnMainFunctionButtonClickListener {
                onSceneDelete.invoke(scene)
            }
        }
    }

}
