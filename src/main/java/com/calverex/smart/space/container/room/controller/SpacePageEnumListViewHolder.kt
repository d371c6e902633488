/*
 * Renders one enum-list card in a RecyclerView: a title and a row of icon buttons, one for each
 * entry in the ability's view data sub list. bind sizes the card by SpaceCardStyle, tints it from
 * the hex bgColor or a resource default, and inflates one child per SubList entry, which bindData
 * wires up. Outside edit mode, tapping a child plays feedback and calls dpControl, which sends the
 * entry key through EnumDpController on a lifecycle coroutine. A long press either calls the
 * supplied listener or opens AbilityEditActivity and refreshes the view model when the result
 * comes back.
 */
package com.calverex.smart.space.container.room.controller

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.space.api.bean.SubList
import com.calverex.smart.space.api.util.vibrate
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.ability.edit.AbilityEditActivity
import com.calverex.smart.space.container.ability.edit.EditExtraParams
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.controller.dp.EnumDpController
import com.calverex.smart.space.container.databinding.ItemSpacePageEnumListViewBinding
import com.calverex.smart.space.container.databinding.SpacePageEnumListSingleViewBinding
import com.calverex.smart.space.container.ext.isGroup
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.ext.setRoundedBackground
import com.calverex.smart.space.container.iconfont.IconFontManager
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.utils.ColorUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.space.container.utils.ViewAnimatorUtil
import com.calverex.smart.space.container.utils.setViewHeight
import com.calverex.smart.space.container.utils.setViewWH
import com.calverex.smart.space.container.utils.setViewWidth
import com.calverex.smart.theme.ThingTheme

/**
 * isEditMode is fixed per holder, so a holder either always gets click and long-click handlers or
 * never does; a null lifecycleOwner means taps animate but send nothing.
 */
internal class SpacePageEnumListViewHolder(
    private val lifecycleOwner: LifecycleOwner?,
    private val binding: ItemSpacePageEnumListViewBinding,
    private val activityResultLauncher: ActivityResultLauncher<Intent>? = null,
    private val viewModel: ISpaceViewModel? = null,
    private val cardStyle: SpaceCardStyle,
    private val normalLongClickListener: ((View) -> Boolean)?,
    private val isEditMode: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Binds one inflated child: the icon glyph in cardColor (left unset when IconFontManager
     * returns null), the hidden circle tint, and the listeners when not in edit mode.
     */
    private fun bindData(
        viewBinding: SpacePageEnumListSingleViewBinding,
        data: SubList,
        model: SpacePageEnumListSpaceLayoutUIModel,
        cardColor: Int,
        cardBgColor: String?,
        normalLongClickListener: ((View) -> Boolean)?
    ) {
        // 获取图标元素
        IconFontManager.getIcon(binding.root.context, data.icon)?.let {
            viewBinding.ivIcon.setUnicodeAndColor(it, cardColor)
        }
        // 绑定圆点区域
        viewBinding.viewCircle.alpha = 0f;
        // Derives the card's primary color from cardBgColor with the same default as bind, then
        // uses its n7 shade for the circle.
        ViewCompat.setBackgroundTintList(
            viewBinding.viewCircle, ColorStateList.valueOf(
                ThingTheme.CustomColor(
                    ColorUtil.hexStringToColor(
                        cardBgColor,
                        getDefaultBgColor(binding.root.context)
                    )
                ).n7
            )
        )
        // 绑定点击事件区域
        if (!isEditMode) {
            // Vibration and both animations start before dpControl, whose command runs in a
            // coroutine, so feedback does not wait on the control call.
            viewBinding.root.setOnClickListener {
                binding.root.context.vibrate()
                ViewAnimatorUtil.smallZoom(viewBinding.ivIcon)
                ViewAnimatorUtil.zoomThenDisappear(viewBinding.viewCircle)
                dpControl(model, data);
            }
            // Returning true consumes the long press, so no click, and therefore no control
            // command, follows it.
            viewBinding.root.setOnLongClickListener {
                binding.root.context.vibrate()
                if (normalLongClickListener == null) {
                    openAbilityEditActivity(model);
                } else {
                    normalLongClickListener.invoke(viewBinding.root);
                }
                return@setOnLongClickListener true;
            }
        }
    }

    /**
     * Runs inside launchDataLoad on the owner's lifecycleScope. A plain ability gets the entry key
     * directly; a group sends the same key to each child ability, so a group with three children
     * issues three control calls. A null key, or null childrenAbilities for a group, sends
     * nothing.
     */
    private fun dpControl(model: SpacePageEnumListSpaceLayoutUIModel, data: SubList) {
        lifecycleOwner?.lifecycleScope?.launchDataLoad {
            // 如果是一个没有子设备能力的父能力，
            if (!model.activity.isGroup()) {
                data.key?.let {
                    EnumDpController.control(model.activity, it, null)
                }
            } else {
                // 如果是一个包含子设备的能力，遍历它的子设备
                model.activity.childrenAbilities?.forEach {
                    data.key?.let { key ->
                        EnumDpController.control(it, key, null)
                    }
                }
            }
        }
    }

    /**
     * Fallback card color, used whenever bgColor cannot supply one through hexStringToColor.
     */
    private fun getDefaultBgColor(context: Context) =
        ContextCompat.getColor(
            context,
            R.color.color_29AE7D
        )

    /**
     * Builds edit params from the ability's instance id, view code and text in "ONLY_NAME" mode,
     * launches the edit screen through the result launcher, then sets the slide-up transition on
     * the host activity.
     */
    private fun openAbilityEditActivity(model: SpacePageEnumListSpaceLayoutUIModel) {
        val extraParams = EditExtraParams(
            model.activity.instanceId,
            model.activity.viewData?.viewCode,
            model.activity.viewData?.text,
            null, "ONLY_NAME"
        )
        val intent =
            AbilityEditActivity.getIntent(binding.root.context, extraParams)
        ActivityUtil.openActivityForResult(
            activityResultLauncher, intent,
            { result ->
                SpaceLogUtil.i("SpacePageEnumListItemViewController>>>result")
                // Despite its name this holds the parcelable list under "key_ability_params"; only
                // whether it is non-null matters.
                val modelInstanceId =
                    result?.data?.getParcelableArrayListExtra<Parcelable>("key_ability_params")
                SpaceLogUtil.i("SpacePageEnumListItemViewController>>>${this}>>>onActivityResult>>>extraParams")
                // A null result or a result without that extra leaves the list unrefreshed.
                if (modelInstanceId != null) {
                    viewModel?.refresh(false)
                }
                return@openActivityForResult true;
            })
        // Applied right after launching so it affects the edit screen's entry; if no activity
        // resolves from the context, the default transition is used.
        binding.root.context.resolveActivity()
            ?.overridePendingTransition(
                com.calverex.smart.base.R.anim.slide_bottom_to_top,
                com.calverex.smart.base.R.anim.slide_none_medium_time
            )
    }

    /**
     * Order matters: the container colors and sizes are set first, then the flow children are
     * rebuilt, so each child inherits the final layout.
     */
    fun bind(model: SpacePageEnumListSpaceLayoutUIModel) {
        val cardBgColor = model.activity.viewData?.bgColor
        val cardPrimaryColor =
            ColorUtil.hexStringToColor(
                cardBgColor,
                getDefaultBgColor(binding.root.context)
            )

        // 图标所在背景
        binding.flowContainer.setRoundedBackground(
            ThingTheme.getDimen(
                binding.flowContainer.context,
                com.calverex.smart.base.R.dimen.thing_dp_100
            )
        )

        // The same primary color later feeds the icons as its n1 shade, keeping background and
        // glyphs from one source color.
        ViewCompat.setBackgroundTintList(
            binding.flowContainer, ColorStateList.valueOf(cardPrimaryColor)
        )

        // 计算容器宽度和内容区域宽度
        val containerWidth: Int
        val contentWidth: Int
        val containerHeight: Int
        val contentHeight: Int
        val horizontalPadding: Int
        val verticalPadding: Int
        // SMALL gives a fixed 165dp by 60dp container with 54dp content and no padding; any other
        // style fills the parent width at 76dp tall, with 68dp content, 12dp side padding on
        // flowContainer and 6dp side padding on clView.
        if (cardStyle == SpaceCardStyle.SMALL) {
            containerWidth =
                ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_165).toInt()
            contentWidth = containerWidth
            containerHeight =
                ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_60).toInt()
            contentHeight =
                ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_54).toInt()
            horizontalPadding = 0
            verticalPadding = 0
        } else {
            containerWidth = ViewGroup.LayoutParams.MATCH_PARENT
            contentWidth = ViewGroup.LayoutParams.MATCH_PARENT
            containerHeight =
                ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_76).toInt()
            contentHeight =
                ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_68).toInt()
            horizontalPadding =
                ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_12).toInt()
            verticalPadding =
                ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_6).toInt()
        }
        // 设置容器宽高
        binding.flContainer.setViewWH(width = containerWidth, height = containerHeight)
        // 设置内容区域宽高
        binding.flowContainer.setViewWH(width = contentWidth, height = contentHeight)
        // Only left and right change; the layout's own top and bottom padding is kept.
        binding.flowContainer.setPadding(
            horizontalPadding, binding.flowContainer.paddingTop,
            horizontalPadding, binding.flowContainer.paddingBottom
        );
        binding.clView.setViewWidth(width = contentWidth)
        // verticalPadding is applied as clView's left and right padding, not its top and bottom.
        binding.clView.setPadding(
            verticalPadding, binding.clView.paddingTop,
            verticalPadding, binding.clView.paddingBottom
        );
        // 设置标题
        binding.tvName.text = model.activity.viewData?.text ?: ""

        // 设置图标
        // 获取子能力数量
        val subList = model.activity.viewData?.subList
        // A null sub list counts as zero entries, which leaves the row empty.
        val subListCount = subList?.size ?: 0

        // Called before adding so a recycled holder does not keep the previous model's children.
        binding.flowContainer.removeAllChildViews()

        if (subListCount > 0) {
            subList?.forEach { data ->
                val childViewBinding =
                    SpacePageEnumListSingleViewBinding.inflate(
                        LayoutInflater.from(binding.root.context),
                        binding.root,
                        false
                    )
                val childWidth = ThingTheme.getDimen(
                    binding.root.context,
                    com.calverex.smart.base.R.dimen.thing_dp_68
                ).toInt()
                val childHeight = ThingTheme.getDimen(
                    binding.root.context,
                    com.calverex.smart.base.R.dimen.thing_dp_54
                ).toInt()
                // Child height is 54dp for SMALL and 68dp otherwise; the value named childWidth is
                // used here as a height.
                childViewBinding.root.setViewHeight(height = if (cardStyle == SpaceCardStyle.SMALL) childHeight else childWidth)

                // Every child shares the card's primary color, taking its n1 shade for the icon.
                bindData(
                    childViewBinding,
                    data,
                    model,
                    ThingTheme.CustomColor(cardPrimaryColor).n1,
                    cardBgColor, normalLongClickListener
                )

                binding.flowContainer.addChildView(
                    childViewBinding.root,
                    false
                )
            }
        }
        // The card-level long press repeats the child behavior, so pressing the title area or an
        // icon both lead to the same listener or edit screen.
        if (!isEditMode) {
            binding.root.setOnLongClickListener {
                binding.root.context.vibrate()
                if (normalLongClickListener == null) {
                    openAbilityEditActivity(model)
                } else {
                    normalLongClickListener.invoke(binding.root)
                }
                true
            }
        }
    }
}
