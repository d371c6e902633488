/*
 * Renders one manual scene as a card in the manage list: background color, white-tinted cover
 * icon, title, status subtitle, a display-only check mark and a click handler. The adapter calls
 * binding on every bind. It sets the background, icon and title first, then the subtitle, then
 * configures the check mark and click listener.
 */
package com.calverex.smart.scene.home.sort

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.canExecuteActionNum
import com.calverex.smart.scene.business.extensions.sceneStatusType
import com.calverex.smart.scene.home.databinding.ThingSceneManualCardManageBinding
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import java.security.SecureRandom
import java.util.Locale

class NormalManualManageViewHolder(
    private val binding: ThingSceneManualCardManageBinding,
    private val listener: OnManualManageClickListener
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val TAG = "NormalManualManageViewHolder"
    }

    private val context: Context = itemView.context

    /**
     * Sets the card background color, the cover icon and the title.
     */
    private fun setNormalLogic(manualScene: NormalSceneChooseItem) {
        // With no display color, a random entry from the scene_bg array is chosen on every bind,
        // so the same scene can show a different color after it is rebound.
        if (TextUtils.isEmpty(manualScene.displayColor)) {
            val colorArray = context.resources.getStringArray(R.array.scene_bg)
            val color = colorArray[SecureRandom().nextInt(colorArray.size)]
            binding.rootContent.setBackgroundColor(Color.parseColor(color))
        } else {
            // A "#" is always prepended, so displayColor must not carry one. For example, "FF8800"
            // becomes "#FF8800", and Color.parseColor throws IllegalArgumentException for any
            // string it cannot parse.
            binding.rootContent.setBackgroundColor(Color.parseColor("#" + manualScene.displayColor))
        }

        // When coverIcon is empty, the icon view is cleared.
        if (!TextUtils.isEmpty(manualScene.coverIcon)) {
            binding.imgSdvIcon.setImageURI(manualScene.coverIcon)
            // SRC_IN keeps the icon's shape and paints its visible pixels white.
            binding.imgSdvIcon.setColorFilter(
                Color.WHITE,
                PorterDuff.Mode.SRC_IN
            )
        } else {
            // The cast selects the String overload of setImageURI over the Uri one.
            binding.imgSdvIcon.setImageURI(null as String?)
        }

        // A null name leaves whatever text the title view already shows.
        manualScene.name?.let { binding.tvTitle.text = it }
    }

    private fun setSubTitle(manualScene: NormalSceneChooseItem) {
        // An offline or removed device replaces the action count with a warning. Only other states
        // show the count.
        when (manualScene.sceneStatusType()) {
            SceneStatusType.SCENE_STATE_HAS_OFFLINE -> {
                binding.tvActionNum.text = context.getString(
                    R.string.thing_scene_exception_tip_dev_offline
                )
            }

            SceneStatusType.SCENE_STATE_HAS_REMOVED -> {
                binding.tvActionNum.text = context.getString(
                    R.string.thing_scene_exception_tip_dev_remove
                )
            }

            else -> {
                // The default locale formats the number of executable actions into the string
                // resource's placeholder.
                binding.tvActionNum.text = String.format(
                    Locale.getDefault(),
                    context.getString(R.string.thing_scene_action_count),
                    manualScene.actions.canExecuteActionNum
                )
            }
        }
    }

    fun binding(manualScene: NormalSceneChooseItem) {
        setNormalLogic(manualScene)
        setSubTitle(manualScene)

        val cbLinkage = binding.cbLinkage
        cbLinkage.setHasStroke(true)
        cbLinkage.setStrokeColor(Color.WHITE)
        cbLinkage.isChecked = manualScene.checked
        // Making the check mark non-clickable lets taps reach the itemView listener, so the box
        // only mirrors the checked flag.
        cbLinkage.isClickable = false

        // The listener is reassigned on every bind, so a click reports the id of the scene
        // currently bound, not of one bound earlier to this recycled holder.
        itemView.setOnClickListener { listener.clickManual(manualScene.id) }
    }
}
