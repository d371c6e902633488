/*
 * Binds one scene row on a space page. It tints the row from the scene's color, caps the name
 * width, and, when a color is present, draws a circular icon whose tap opens the scene dropdown
 * menu. A row tap runs the scene through SceneHomeService. A long press, once the family role
 * check passes, opens scene management with the view model's room id and scene list.
 */
package com.calverex.smart.space.container.room.controller

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.homepage.getActivity
import com.calverex.smart.homepage.getAppDimen
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.space.container.databinding.ItemSpacePageSceneBinding
import com.calverex.smart.space.container.ext.setRoundedBackground
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.utils.ColorUtil
import com.calverex.smart.space.container.utils.SizeUtil
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.util.ColorUtil as ThemeColorUtil
import com.calverex.smart.theme.core.extension.asColorWithAlpha

class SpacePageSceneViewHolder(
    private val binding: ItemSpacePageSceneBinding,
    private val viewModel: ISpaceViewModel?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(vm: SpacePageSceneSpaceLayoutUIModel) {
        // Fallback tint used when the model's background is missing or unparsable, picked by dark
        // mode.
        val themeColor = if (isDarkMode()) ThingTheme.B3().n7 else ThingTheme.b1
        binding.root.setRoundedBackground(
            ThingTheme.getDimen(binding.root.context, R.dimen.thing_theme_dimen_c3_1),
            ColorUtil.hexStringToColor(vm.background, themeColor).asColorWithAlpha(0.2f)
        )

        binding.name.apply {
            // Example: width 360 px, padding 12, icon 24, arrow 20 gives (360 - 24 - 12) / 2 - 48
            // - 20 - 12 = 82 px, using integer division.
            val paddingX = ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_12).toInt()
            val ivSize = ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_24).toInt()
            ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_30)
            val dropDownWidth = ThingTheme.getDimen(binding.root.context, R.dimen.thing_theme_dimen_ic3).toInt()
            // Half of the screen width minus paddings, icon and dropdown arrow
            maxWidth = ((SizeUtil.getWidth() - paddingX * 2) - paddingX) / 2 - ivSize * 2 - dropDownWidth - paddingX
            // A null rule name becomes empty text, so a recycled holder does not keep the previous
            // row's name.
            text = vm.ruleName ?: ""
        }

        // The icon, its menu tap and its long press are set up only when background is non-null;
        // otherwise they are cleared and taps on the icon reach the row.
        binding.image.setOnClickListener(null)
        // Clearing comes first because holders are recycled; otherwise a row without a color would
        // keep the previous row's listeners and image.
        binding.image.setOnLongClickListener(null)
        binding.image.isClickable = false
        binding.image.isLongClickable = false
        binding.image.setController(null)
        vm.background?.let { rawColor ->
            val parsedColor = runCatching {
                Color.parseColor(if (rawColor.startsWith("#")) rawColor else "#$rawColor")
            }.getOrDefault(themeColor)
            // The same parsed color gives a 10% alpha circle fill and an 80% alpha icon tint.
            val backgroundColor = ThemeColorUtil.colorWithAlpha(parsedColor, 0.1f)
            val iconColor =
                ThemeColorUtil.colorWithAlpha(parsedColor, 0.8f)
            val appDimen = getAppDimen(com.calverex.smart.base.R.dimen.thing_dp_7)
            binding.image.apply {
                setCircle()
                (hierarchy as GenericDraweeHierarchy).n(0, ColorDrawable(backgroundColor))
                setScaleType(ScalingUtils.ScaleType.h)
                setActualImageResource(
                    com.calverex.smart.native_uibizcomponents.R.drawable.thing_ui_biz_scene_detail,
                    iconColor
                )
                setOnClickListener {
                    val activity = binding.root.context.getActivity()
                    // The menu opens only from a FragmentActivity with both ruleId and hasTimer
                    // known; otherwise the icon still swallows the tap.
                    if (activity is FragmentActivity && vm.ruleId != null && vm.hasTimer != null) {
                        serviceOf<SceneHomeService>()?.showDropdownMenu(
                            activity,
                            vm.ruleId,
                            vm.hasTimer,
                            itemView,
                            appDimen
                        )
                    }
                }

                setOnLongClickListener {
                    // Forwards an icon long press to the row, so it leads to scene management like
                    // the rest of the row.
                    binding.root.performLongClick()
                }
            }
        }
        binding.root.setOnClickListener {
            if (binding.root.context is FragmentActivity) {
                // The tap acts only when the view's own context is a FragmentActivity and ruleId
                // is non-empty.
                if (!vm.ruleId.isNullOrEmpty()) {
                    serviceOf<SceneHomeService>()?.clickScene(
                        binding.root.context.resolveActivity() as FragmentActivity,
                        vm.ruleId,
                        "home"
                    )
                }
            }
        }

        binding.root.setOnLongClickListener {

            serviceOf<AbsFamilyService>()?.roleManager?.adminWithRestrictionCheck(binding.root.context) {
                Bundle().apply {
                    // Without a view model the room id is -1 and the scene list is null.
                    val rid = viewModel?.roomId ?: -1L
                    putLong("roomId", rid)
                    putString("defaultCheckRuleId", vm.ruleId)
                    putSerializable("data", viewModel?.getSceneList(rid))
                }.run {
                    UrlRouter.execute(
                        UrlRouter.makeBuilder(
                            binding.root.context.resolveActivity(),
                            "scene_management",
                            this
                        )
                    )
                }
            }

            // Reports the long press as handled whether or not the role check lets the page open.
            true
        }
    }
}
