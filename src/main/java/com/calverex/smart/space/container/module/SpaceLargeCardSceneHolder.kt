/*
 * Shows one scene as a large card in a RecyclerView and routes taps to the scene service. bind
 * tints the card and the icon block from the model's background colour, falling back to a theme
 * colour that depends on dark mode. The icon is drawn white. A tap runs the scene through
 * SceneHomeService. A long press goes to the listener given at construction. Edit mode is fixed
 * per holder, and in edit mode bind attaches no click handlers.
 */
package com.calverex.smart.space.container.module

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.space.container.databinding.ItemSpaceLargeCardSceneViewBinding
import com.calverex.smart.space.container.ext.setRoundedBackground
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneUIModel
import com.calverex.smart.space.container.utils.ColorUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.core.extension.asColorWithAlpha

class SpaceLargeCardSceneHolder(
    private val binding: ItemSpaceLargeCardSceneViewBinding,
    private val normalLongClickListener: ((v: View?) -> Boolean)?,
    private val isEditMode: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun instance(
            parent: ViewGroup,
            normalLongClickListener: ((v: View?) -> Boolean)?,
            isEditMode: Boolean
        ): SpaceLargeCardSceneHolder {
            val binding = ItemSpaceLargeCardSceneViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SpaceLargeCardSceneHolder(binding, normalLongClickListener, isEditMode)
        }
    }

    fun bind(vm: SpaceLargeCardSceneUIModel) {
        val binding = this.binding
        // Passed to hexStringToColor as the fallback colour for vm.background, chosen by dark
        // mode.
        val defaultColor = if (isDarkMode()) {
            ThingTheme.B3().n7
        } else {
            ThingTheme.b1
        }

        // The card uses the scene colour at 0.2 alpha with the large radius, while the icon block
        // below uses the full colour with an 8dp radius.
        binding.root.setRoundedBackground(
            ThingTheme.getDimen(binding.root.context, R.dimen.thing_dp_100),
            ColorUtil.hexStringToColor(vm.background, defaultColor).asColorWithAlpha(0.2f)
        )
        binding.name.text = vm.name.orEmpty()
        binding.rlImage.setRoundedBackground(
            ThingTheme.getDimen(binding.root.context, R.dimen.thing_dp_8),
            ColorUtil.hexStringToColor(vm.background, defaultColor)
        )
        // SRC_IN with white turns every opaque icon pixel white. With no icon the drawable is
        // cleared, so a recycled holder doesn't keep the previous scene's image.
        vm.displayIcon?.let {
            val mode = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            binding.image.colorFilter = mode
            binding.image.setImageURI(it)
        } ?: binding.image.setImageDrawable(null)

        // isEditMode is a constructor value, so a holder never switches modes. That means handlers
        // from an earlier bind never need removing here.
        if (!isEditMode) {
            binding.root.setOnClickListener {
                onSceneClick(this, vm, it)
            }
            binding.root.setOnLongClickListener {
                onSceneLongClick(this, binding.root, it)
            }
        }
    }

    private fun onSceneClick(
        holder: SpaceLargeCardSceneHolder,
        item: SpaceLargeCardSceneUIModel,
        v: View?
    ) {
        // clickScene needs a FragmentActivity, so a tap does nothing when the context is anything
        // else. It also does nothing when the scene id is null or empty.
        if (holder.binding.root.context !is FragmentActivity) {
            return
        }
        if (item.id.isNullOrEmpty()) return

        val service = serviceOf(SceneHomeService::class)
        service?.clickScene(
            holder.binding.root.context as FragmentActivity,
            item.id,
            "home"
        )
    }

    private fun onSceneLongClick(
        holder: SpaceLargeCardSceneHolder,
        view: View,
        v: View?
    ): Boolean {
        // Returns false when no listener was given, so the long press is not consumed. The
        // listener receives the root view.
        return holder.normalLongClickListener?.invoke(view) ?: false
    }
}
