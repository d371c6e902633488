/*
 * Shows one boolean switch card in a RecyclerView and turns taps on it into switch commands. bind
 * finds the SubList entry whose key matches the ability value, tints the background and icon from
 * it, sizes the views by card style, and attaches listeners only outside edit mode. A tap goes
 * through onRootClick, which raises the model's isRequesting flag, gives feedback and calls
 * dpControl; the flag blocks further taps until it is cleared. A long press either calls the
 * supplied listener or opens AbilityEditActivity, and refreshes the view model when the result
 * carries a params list.
 */
package com.calverex.smart.space.container.room.controller

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.ViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.space.api.bean.SubList
import com.calverex.smart.space.api.bean.ViewData
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.util.vibrate
import com.calverex.smart.space.container.ability.edit.AbilityEditActivity
import com.calverex.smart.space.container.ability.edit.EditExtraParams
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.controller.dp.BoolDpController
import com.calverex.smart.space.container.databinding.ItemSpacePageBooleanSwitchViewBinding
import com.calverex.smart.space.container.ext.isGroup
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.iconfont.IconFontManager
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.utils.ColorUtil
import com.calverex.smart.space.container.utils.SizeUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.space.container.utils.ViewAnimatorUtil
import com.calverex.smart.space.container.utils.breakTextBasedOnWidth
import com.calverex.smart.space.container.utils.setViewWH
import com.calverex.smart.space.container.utils.setViewWidth
import com.calverex.smart.theme.ThingTheme

/**
 * A null lifecycleOwner means taps never send a command; activityResultLauncher is only used to
 * open the edit screen on long press.
 */
class SpacePageBooleanSwitchViewHolder(
    private val lifecycleOwner: LifecycleOwner?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>? = null,

    private val binding: ItemSpacePageBooleanSwitchViewBinding,
    private val viewModel: ISpaceViewModel? = null,
    private val cardStyle: SpaceCardStyle,

    private val normalLongClickListener: ((View) -> Boolean)?,
    private val isEditMode: Boolean,
) :
    RecyclerView.ViewHolder(binding.root), DefaultLifecycleObserver {

    /**
     * The handlers are static and take the holder as an argument; the lambdas set in bind forward
     * to them with the bound model.
     */
    companion object {
        @JvmStatic
        private fun onRootClick(
            model: SpacePageBooleanSwitchSpaceLayoutUIModel,
            viewHolder: SpacePageBooleanSwitchViewHolder,
            view: View
        ) {
            // While an earlier tap's request is outstanding, further taps are dropped with no
            // vibration, animation or command.
            if (model.isRequesting) {
                return
            }
            // The flag is raised before dpControl because dpControl may clear it right away, for
            // example when lifecycleOwner is null.
            model.isRequesting = true
            viewHolder.binding.root.context.vibrate()
            val bgView = viewHolder.binding.viewSwitcher.viewBg
            ViewAnimatorUtil.zoom(bgView)
            val iconView = viewHolder.binding.viewSwitcher.ivIcon
            ViewAnimatorUtil.zoom(iconView)
            // The Boolean result is ignored, so any completion clears the flag. For a group the
            // same callback goes to every child, so the first child that completes re-enables
            // taps.
            viewHolder.dpControl(model) {
                model.isRequesting = false
            }
        }

        @JvmStatic
        private fun onRootLongClick(
            model: AbilityUIModel,
            data: ViewData?,
            viewHolder: SpacePageBooleanSwitchViewHolder,
            view: View
        ): Boolean {
            // Root and name long presses behave the same. The name has its own listener so that a
            // long press on the text is handled too.
            return viewHolder.longClickEvent(model, data, viewHolder.normalLongClickListener)
        }

        @JvmStatic
        private fun onTextLongClick(
            model: AbilityUIModel,
            data: ViewData?,
            viewHolder: SpacePageBooleanSwitchViewHolder,
            view: View
        ): Boolean {
            return viewHolder.longClickEvent(model, data, viewHolder.normalLongClickListener)
        }
    }

    private fun dpControl(
        abilityModel: SpacePageBooleanSwitchSpaceLayoutUIModel,
        resultCallback: (Boolean) -> Unit
    ) {
        // Both the first block and resultCallback clear isRequesting. If lifecycleOwner is null,
        // nothing is launched and isRequesting is cleared at once.
        if (lifecycleOwner == null) {
            abilityModel.isRequesting = false
            return
        }
        lifecycleOwner.lifecycleScope.launchDataLoad(
            { abilityModel.isRequesting = false },
            {
                // Groups switch each child ability; otherwise the ability itself is switched
                val childrenAbilities = abilityModel.activity.childrenAbilities?.takeIf {
                    abilityModel.activity.isGroup()
                }
                if (childrenAbilities == null) {
                    // With a null abilityValue no command is sent and resultCallback is never
                    // called from here. The value is cast to Boolean, so it must hold a Boolean.
                    abilityModel.activity.abilityValue?.let {
                        BoolDpController.control(
                            abilityModel.activity,
                            it as Boolean,
                            resultCallback
                        )
                    }
                } else {
                    // Children with a null value are skipped and the rest are still sent.
                    childrenAbilities.forEach {
                        val value = it.abilityValue
                        if (value != null) {
                            BoolDpController.control(it, value as Boolean, resultCallback)
                        }
                    }
                }

            }
        )
    }

    /**
     * These defaults are used when the switch is closed, and they are passed as the fallback
     * argument to hexStringToColor when the SubList gives no color.
     */
    private fun getDefaultBgColor() =
        if (isDarkMode()) ThingTheme.B3().n6 else ThingTheme.B3().n4

    private fun getDefaultIconColor() =
        if (isDarkMode()) ThingTheme.B3().n2 else Color.WHITE

    /**
     * Entries are matched by string key. A Boolean true matches key "true". A null value matches
     * only an entry whose key is null. With no subList, or an empty one, it returns null.
     */
    private fun getSubList(
        activity: AbilityUIModel,
        abilityValue: Any?
    ): SubList? {
        SpaceLogUtil.i("${this} BooleanSwitchItemViewController>>>bind>>>abilityValue:$abilityValue")
        val subList = activity.viewData?.subList
        if (subList.isNullOrEmpty()) {
            return null
        }
        return subList.firstOrNull {
            it.key == abilityValue?.toString()
        }
    }

    /**
     * Always returns true, so the long press is consumed and no click follows. Without a listener,
     * it opens the edit screen for this instance with "ALL" as the last parameter.
     */
    private fun longClickEvent(
        activity: AbilityUIModel,
        viewData: ViewData?,
        normalLongClickListener: ((View) -> Boolean)?
    ): Boolean {
        binding.root.context.vibrate()
        if (null == normalLongClickListener) {
            val extraParams = EditExtraParams(
                activity.instanceId,
                viewData?.viewCode,
                viewData?.text,
                viewData?.icon,
                "ALL"
            )
            ActivityUtil.openActivityForResult(
                activityResultLauncher,
                AbilityEditActivity.getIntent(
                    binding.root.context,
                    extraParams
                )
            ) {
                SpaceLogUtil.i("SpacePageBooleanSwitchItemViewController>>>result")
                val parcelableArrayListExtra: ArrayList<*>? = it?.data?.getParcelableArrayListExtra<Parcelable>("key_ability_params")
                SpaceLogUtil.i("SpacePageBooleanSwitchItemViewController>>>onActivityResult>>>extraParams")
                // A result without the "key_ability_params" list, such as a cancelled edit with no
                // data, does not trigger a refresh.
                if (parcelableArrayListExtra != null) {
                    viewModel?.refresh(false)
                }
                true
            }
            // The slide transition is applied after the launch, to the activity resolved from the
            // root context. It is skipped if none resolves.
            binding.root.context.resolveActivity()?.overridePendingTransition(
                com.calverex.smart.base.R.anim.slide_bottom_to_top,
                com.calverex.smart.base.R.anim.slide_none_medium_time
            )
        } else {
            normalLongClickListener.invoke(binding.root)
        }
        return true
    }

    private fun setIconStatus(
        isOpen: Boolean,
        subList: SubList?,
        iconName: String?
    ) {
        val isDarkMode = isDarkMode()
        val bgView = binding.viewSwitcher.viewBg
        // In dark mode the background uses bgColor and the icon uses color; in light mode they
        // swap. The icon and background therefore trade colors between themes.
        if (isOpen) {
            val bgTint = subList?.run {
                if (isDarkMode) {
                    bgColor
                } else {
                    color
                }
            }
            ViewCompat.setBackgroundTintList(
                bgView,
                ColorStateList.valueOf(
                    ColorUtil.hexStringToColor(
                        bgTint,
                        getDefaultBgColor()
                    )
                )
            )
        } else {
            ViewCompat.setBackgroundTintList(
                bgView,
                ColorStateList.valueOf(getDefaultBgColor())
            )
        }

        //设置ICON
        val filledIcon = IconFontManager.getIcon(
            binding.root.context, iconName
        )
        // If the icon name resolves to nothing, the icon view is not updated and keeps whatever it
        // showed before.
        filledIcon?.let {
            binding.viewSwitcher.ivIcon.setUnicodeAndColor(
                it, if (isOpen) {
                    val iconTint = subList?.run {
                        if (isDarkMode) {
                            color
                        } else {
                            bgColor
                        }
                    }
                    ColorUtil.hexStringToColor(
                        iconTint, getDefaultIconColor()
                    )
                } else {
                    getDefaultIconColor()
                }
            )
        }
    }

    fun bind(model: SpacePageBooleanSwitchSpaceLayoutUIModel) {
        val activity = model.activity
        val viewData = activity.viewData
        val abilityValue = activity.abilityValue
        val subList = getSubList(activity, abilityValue)
        setIconStatus(
            isOpen = abilityValue?.toString() == "true",
            subList = subList,
            iconName = viewData?.icon
        )
        if (cardStyle == SpaceCardStyle.LARGE) {
            // Large cards are laid out in four columns. The width left after four p4 gaps and
            // eight thing_dp_12 gaps is divided by 4. For example, with a 1080 px screen, a 16 px
            // p4 and a 36 px thing_dp_12: (1080 − 64 − 288) / 4 = 182 px per name, with integer
            // division.
            val width = (SizeUtil.getWidth() - 4 * ThingTheme.getDimen(
                binding.root.context,
                com.calverex.smart.theme.R.dimen.thing_theme_dimen_p4
            )
                .toInt()
                    - 8 * ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_12).toInt()
                    ) / 4
            binding.tvName.breakTextBasedOnWidth(viewData?.text.orEmpty(), width)

            val dimenBgSize =
                ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_68).toInt()
            val dimenSwitchSize =
                ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_76).toInt()
            val dimenIconSize =
                ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_40).toInt()
            // The background and icon container share one square size. The outer switcher frame is
            // a larger square, which leaves room around the background.
            binding.viewSwitcher.viewBg.setViewWH(dimenBgSize, dimenBgSize)
            binding.viewSwitcher.clIcon.setViewWH(dimenBgSize, dimenBgSize)
            binding.viewSwitcher.ivIcon.setViewWH(dimenIconSize, dimenIconSize)
            binding.viewSwitcher.flSwitcher.setViewWH(dimenSwitchSize, dimenSwitchSize)
        } else {
            val dimenBgSize = ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_54).toInt()
            val dimenSwitchHeight =
                ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_60).toInt()
            val dimenIconSize = ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_32).toInt()
            // Small cards fix the container width to the switcher size, so the card is exactly as
            // wide as its switch.
            binding.clContainer.setViewWidth(dimenSwitchHeight)
            binding.viewSwitcher.viewBg.setViewWH(dimenBgSize, dimenBgSize)
            binding.viewSwitcher.clIcon.setViewWH(dimenBgSize, dimenBgSize)
            binding.viewSwitcher.ivIcon.setViewWH(dimenIconSize, dimenIconSize)
            binding.viewSwitcher.flSwitcher.setViewWH(dimenSwitchHeight, dimenSwitchHeight)
            //文字
            val maxWidth =
                dimenSwitchHeight - 2 * ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_12)
                    .toInt()
            binding.tvName.breakTextBasedOnWidth(viewData?.text.orEmpty(), maxWidth)
        }
        // isEditMode is fixed per holder, so an edit-mode holder never gets listeners. Outside
        // edit mode each bind replaces the lambdas, so they always refer to the latest model.
        if (!isEditMode) {
            binding.root.setOnClickListener {
                onRootClick(model, this, it)
            }
            binding.root.setOnLongClickListener {
                onRootLongClick(activity, viewData, this, it)
            }
            binding.tvName.setOnLongClickListener {
                onTextLongClick(activity, viewData, this, it)
            }
        }
    }
}
