/*
 * Renders a door-lock card in a RecyclerView and drives its unlock flow. bind sizes the card for
 * the given SpaceCardStyle, colors it from the sub-list entry keyed "true", and wires tap and
 * long-press only when not in edit mode. A tap runs BlurBehind.execute on the host activity, and
 * its callback opens SlideLockActivity; once an unlock is confirmed, executeOpenDoorAni marks the
 * model as requesting, posts the activity's data through SpaceBusiness and plays a
 * spinner-then-done animation through setIconAniStatus. The model's isRequesting flag is the
 * shared state that ignores further taps until that sequence restores the idle card. A long press
 * either defers to normalLongClickListener or opens AbilityEditActivity and refreshes the view
 * model when it returns parameters.
 */
package com.calverex.smart.space.container.room.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Parcelable
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.base.R as BaseR
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.space.api.bean.SubList
import com.calverex.smart.space.api.bean.ViewData
import com.calverex.smart.space.api.util.vibrate
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.ability.edit.AbilityEditActivity
import com.calverex.smart.space.container.ability.edit.EditExtraParams
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.databinding.ItemSpacePageDoorLockViewBinding
import com.calverex.smart.space.container.ext.getPostData
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.ext.setRoundedBackground
import com.calverex.smart.space.container.iconfont.IconFontManager
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.repository.SpaceBusiness
import com.calverex.smart.space.container.slideLock.SlideLockActivity
import com.calverex.smart.space.container.utils.BlurBehind
import com.calverex.smart.space.container.utils.ColorUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.space.container.utils.ViewAnimatorUtil
import com.calverex.smart.space.container.utils.setViewWH
import com.calverex.smart.space.container.utils.setViewWidth
import com.calverex.smart.theme.ThingTheme

class SpacePageDoorLockViewHolder(
    private val lifecycleOwner: LifecycleOwner?,
    val binding: ItemSpacePageDoorLockViewBinding,
    private val activityResultLauncher: ActivityResultLauncher<Intent>? = null,
    private val viewModel: ISpaceViewModel? = null,
    private val cardStyle: SpaceCardStyle,
    private val normalLongClickListener: ((View) -> Boolean)?,
    private val isEditMode: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * One SpaceBusiness per holder; doPost sends every unlock request through it.
     */
    private val business: SpaceBusiness =
        SpaceBusiness()

    /**
     * Loaded once per holder and reused across binds: started on ivDo while a request runs and
     * cancelled when the done state begins.
     */
    val rotateAnimation: Animation =
        AnimationUtils.loadAnimation(binding.root.context, R.anim.rotate)

    /**
     * Recycled holders get fresh listeners on each call, and each listener captures this model, so
     * isRequesting is read from whichever model was bound last.
     */
    fun bind(model: SpacePageDoorLockSpaceLayoutUIModel) {
        val viewData = model.activity.viewData
        val childViewDataList = viewData?.subList
        // The entry whose key is "true" supplies the lock label and colors
        val labelerData = childViewDataList?.firstOrNull { it.key == "true" }

        val context = binding.root.context
        // SMALL cards get a fixed 165dp width, a 60dp outer and 54dp inner height, and no
        // horizontal padding. Every other style passes -1 as the width (the value of
        // ViewGroup.LayoutParams.MATCH_PARENT), uses 76dp and 68dp heights and adds 6dp of side
        // padding.
        if (cardStyle == SpaceCardStyle.SMALL) {
            val width = ThingTheme.getDimen(context, BaseR.dimen.thing_dp_165).toInt()
            val height = ThingTheme.getDimen(context, BaseR.dimen.thing_dp_54).toInt()
            val totalHeight = ThingTheme.getDimen(context, BaseR.dimen.thing_dp_60).toInt()
            binding.flContainer.setViewWH(width, totalHeight)
            binding.clContainer.setViewWH(width, height)
            binding.clView.setViewWidth(width)
            binding.clView.setPadding(0, binding.clView.paddingTop, 0, binding.clView.paddingBottom)
        } else {
            val height = ThingTheme.getDimen(context, BaseR.dimen.thing_dp_68).toInt()
            val totalHeight = ThingTheme.getDimen(context, BaseR.dimen.thing_dp_76).toInt()
            val padding = ThingTheme.getDimen(context, BaseR.dimen.thing_dp_6).toInt()
            binding.flContainer.setViewWH(-1, totalHeight)
            binding.clContainer.setViewWH(-1, height)
            binding.clView.setViewWidth(-1)
            binding.clView.setPadding(padding, binding.clView.paddingTop, padding, binding.clView.paddingBottom)
        }

        binding.tvName.text = model.activity.viewData?.text ?: ""

        // Icon and background colors are resolved once here and reused for the icon, the lock
        // label, the tint and the extras handed to SlideLockActivity.
        val iconColor = getIconColor(context, labelerData)

        val iconFont = IconFontManager.getIcon(
            context,
            viewData?.icon
        )
        val bgColor =
            getBgColor(context, labelerData)
        binding.ivIcon.apply {
            // If IconFontManager finds no glyph for the icon, ivIcon keeps whatever glyph it
            // already showed.
            iconFont?.let { setUnicodeAndColor(it, iconColor) }
        }
        binding.tvLockName.apply {
            setTextColor(iconColor)
            text =
                labelerData?.text ?: context.getString(R.string.space_panel_unlock)
        }

        binding.clContainer.setRoundedBackground(ThingTheme.getDimen(context, BaseR.dimen.thing_dp_100))
        // The rounded shape is drawn first and then tinted, so the card takes bgColor rather than
        // the shape's own color.
        ViewCompat.setBackgroundTintList(binding.clContainer, ColorStateList.valueOf(bgColor))

        if (!isEditMode) {
            binding.clContainer.setOnClickListener {
                // Taps are dropped while a request or its animation is still running.
                if (model.isRequesting) return@setOnClickListener
                val context = binding.root.context
                context.vibrate()
                val extras1 = extras(iconFont, bgColor, iconColor)
                BlurBehind.getInstance().execute(context.resolveActivity()) {
                    openSlideLockActivity(context, extras1, model, labelerData)
                }
            }

            // Both the inner container and the root get the same long-press handler, so a long
            // press on either one reaches longClickEvent.
            binding.clContainer.setOnLongClickListener {
                longClickEvent(model)
            }
        }

        if (!isEditMode) {
            binding.root.setOnLongClickListener {
                longClickEvent(model)
            }
        }
    }

    private fun getDefaultBgColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.color_4D89DA)
    }

    private fun getIconColor(context: Context, data: SubList?): Int {
        // The fallback is derived from the default blue through ThingTheme.CustomColor, so it
        // differs from the fallback getBgColor uses.
        val defaultColor = ThingTheme.CustomColor(getDefaultBgColor(context)).n1
        // The two hex fields swap roles by theme: dark mode takes the icon color from color and
        // the background from bgColor, light mode does the reverse. A missing or unparsable value
        // falls back to the default.
        return if (isDarkMode()) {
            ColorUtil.hexStringToColor(data?.color, defaultColor)
        } else {
            ColorUtil.hexStringToColor(data?.bgColor, defaultColor)
        }
    }

    private fun getBgColor(context: Context, data: SubList?): Int {
        val defaultColor = getDefaultBgColor(context)
        return if (isDarkMode()) {
            ColorUtil.hexStringToColor(data?.bgColor, defaultColor)
        } else {
            ColorUtil.hexStringToColor(data?.color, defaultColor)
        }
    }

    /**
     * Returns a builder lambda rather than an Intent, so the caller decides when the extras are
     * applied to the launch intent.
     */
    private fun extras(iconFont: String?, bgColor: Int, iconColor: Int): Intent.() -> Unit =
        {
            putExtra(SlideLockActivity.KEY_UNICODE, iconFont)
            putExtra(SlideLockActivity.KEY_BG_COLOR, bgColor)
            putExtra(SlideLockActivity.KEY_ICON_COLOR, iconColor)
        }

    /**
     * When lifecycleOwner is null the safe-call chain returns null without posting, and the caller
     * then runs delay itself. The first lambda given to launchDataLoad clears isRequesting.
     */
    private fun doPost(
        postData: Triple<String, HashMap<String, Any?>, String>,
        uiModel: SpacePageDoorLockSpaceLayoutUIModel,
        delay: () -> Unit
    ) = lifecycleOwner?.lifecycleScope?.launchDataLoad({ uiModel.isRequesting = false }) {
        business.postData(
            postData
        ) { delay() }
    }


    private fun openSlideLockActivity(
        context: Context,
        extras: Intent.() -> Unit,
        uiModel: SpacePageDoorLockSpaceLayoutUIModel,
        labelerData: SubList?
    ) {
        // Without a launcher the activity is opened with the fixed request code 11, and its
        // callback starts the animation with no check on the result. With a launcher, the result
        // must pass openLockWhenActivityResult first.
        if (activityResultLauncher == null) {
            context.resolveActivity()?.let { activity ->
                ActivityUtil.openActivityForResult(
                    activity,
                    SlideLockActivity::class.java,
                    extras,
                    11
                ) {
                    executeOpenDoorAni(uiModel, labelerData)
                }
                // The scale-in transition is applied right after the start request, so it replaces
                // the default enter animation for SlideLockActivity.
                activity.overridePendingTransition(
                    BaseR.anim.popup_scale_in,
                    BaseR.anim.slide_none
                )
            }
        } else {
            ActivityUtil.openActivityForResult(
                context,
                activityResultLauncher,
                SlideLockActivity::class.java,
                extras
            ) {
                SpaceLogUtil.i("SpacePageDoorLockItemViewController>>>result")
                openLockWhenActivityResult(
                    resultCode = it?.resultCode,
                    data = it?.data,
                    uiModel = uiModel,
                    labelerData = labelerData
                )
                // The callback returns true in every case.
                true
            }

            val activity = context.resolveActivity()
            activity?.overridePendingTransition(
                BaseR.anim.popup_scale_in,
                BaseR.anim.slide_none
            )
        }
    }

    private fun executeOpenDoorAni(uiModel: SpacePageDoorLockSpaceLayoutUIModel, labelerData: SubList?) {
        // Set before any animation starts, so a second tap arriving during the first 150 ms
        // animation is already ignored.
        uiModel.isRequesting = true
        val viewData = uiModel.activity.viewData
        val iconColor = getIconColor(binding.root.context, labelerData)
        binding.ivIcon.apply {
            ViewAnimatorUtil.animateView(
                this,
                0f, 0f, 0f, 0f,
                iconColor, iconColor, 150
            ) {
                binding.tvName.text = binding.root.context.getString(R.string.space_action_executing)
                setIconAniStatus(
                    doing = true,
                    labelerData = labelerData,
                    viewData = viewData,
                    uiModel = uiModel
                )
                // startTime marks the moment the spinner appears, so the spinner stays up for at
                // least 1500 ms in total.
                val startTime = System.currentTimeMillis()
                val postData = uiModel.activity.getPostData()

                // Switches to the done state once the request has finished
                val delay: () -> Unit = {
                    val timeDiff = System.currentTimeMillis() - startTime
                    val delayTime = maxOf(0L, 1500L - timeDiff)
                    this.postDelayed({
                        setIconAniStatus(
                            doing = false,
                            labelerData = labelerData,
                            viewData = viewData,
                            uiModel = uiModel
                        )
                    }, delayTime)
                }
                // With nothing to post, the flow still shows the spinner for the minimum time and
                // then the done state.
                if (postData == null) {
                    delay()
                } else {
                    doPost(postData, uiModel, delay) ?: delay()
                }
            }
        }
    }

    internal fun openLockWhenActivityResult(
        resultCode: Int?,
        data: Intent?,
        uiModel: SpacePageDoorLockSpaceLayoutUIModel,
        labelerData: SubList?
    ) {
        // Only RESULT_OK together with a true isUnLock extra starts the unlock. A null result
        // code, null data or a missing extra does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (data?.getBooleanExtra("isUnLock", false) == true) {
                executeOpenDoorAni(uiModel, labelerData)
            }
        }
    }

    internal fun setIconAniStatus(
        doing: Boolean = true,
        labelerData: SubList?,
        viewData: ViewData?,
        uiModel: SpacePageDoorLockSpaceLayoutUIModel
    ) {
        val context = binding.root.context
        val iconColor = getIconColor(context, labelerData)
        // The spinner and done drawables use the same color as the icon, so they match the card in
        // either theme.
        val drawColor = iconColor

        binding.ivDo.apply {
            // ivDo is made visible for both phases; it is hidden again only at the very end of the
            // done sequence.
            visibility = View.VISIBLE
            if (doing) {
                binding.tvLockName.visibility = View.GONE
                val doingDrawable =
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.circle
                    )
                doingDrawable?.let {
                    it.setTint(drawColor)
                    setImageDrawable(it)
                }

                binding.ivIcon.apply {
                    // The icon runs the hide pair (1.0 to 0.0, 1.0 to 0.2) while ivDo runs the
                    // reverse pair, so the two views cross-fade over 150 ms before the spin
                    // begins.
                    ViewAnimatorUtil.animateView(this, 1.0f, 0.0f, 1.0f, 0.2f, 150)
                }

                binding.ivDo.apply {
                    ViewAnimatorUtil.animateView(this, 0.0f, 1.0f, 0.2f, 1.0f, 150) {
                        // Rotation starts only after ivDo has fully appeared, so it never spins
                        // while still hidden.
                        startAnimation(rotateAnimation)
                    }
                }
            } else {
                // Exit animation, fade out until animation ends
                ViewAnimatorUtil.animateView(this, 1.0f, 0.0f, 1.0f, 0.2f) {
                    // Cancelled after the fade-out, so the spinner keeps turning until it is
                    // invisible.
                    rotateAnimation.cancel()
                    binding.tvName.text = binding.root.context.getString(R.string.done)
                    val doneDrawable =
                        ContextCompat.getDrawable(binding.root.context, R.drawable.done)
                    doneDrawable?.let {
                        it.setTint(drawColor)
                        setImageDrawable(it)
                    }
                    // The done icon fades in with the same values in reverse, taking the place of
                    // the spinner.
                    ViewAnimatorUtil.animateView(this, 0.0f, 1.0f, 0.2f, 1.0f) {
                        // After the fade-in is complete, keep the "Done" state visible for a while, then fade out
                        postDelayed({
                            ViewAnimatorUtil.animateView(this, 1.0f, 0.0f, 1.0f, 0.2f)
                            binding.ivIcon.apply {
                                ViewAnimatorUtil.animateView(this, 0.0f, 1.0f, 0.2f, 1.0f) {
                                    // After the icon has faded in, restore the idle state
                                    binding.ivDo.visibility = View.GONE
                                    binding.tvLockName.visibility = View.VISIBLE
                                    binding.tvName.text = viewData?.text ?: ""
                                    // isRequesting is cleared last, so taps are accepted again
                                    // only once the card is fully back in its idle state.
                                    uiModel.isRequesting = false
                                }
                            }
                        }, 1500)
                    }
                }
            }
        }
    }

    private fun longClickEvent(uiModel: SpacePageDoorLockSpaceLayoutUIModel): Boolean {
        val context = binding.root.context
        context.vibrate()
        // Because the invoke inside let returns a non-null Boolean, the run block is reached only
        // when normalLongClickListener is null. The listener's own return value is ignored, since
        // the method always returns true.
        normalLongClickListener?.let {
            it(binding.root)
        } ?: run {
            // The edit screen receives the item's instance id, view code and current text, with
            // null as the fourth argument and "ONLY_NAME" as the last.
            val extraParams = EditExtraParams(
                uiModel.activity.instanceId,
                uiModel.activity.viewData?.viewCode,
                uiModel.activity.viewData?.text,
                null,
                "ONLY_NAME"
            )
            ActivityUtil.openActivityForResult(
                activityResultLauncher,
                AbilityEditActivity.getIntent(binding.root.context, extraParams),
            ) {
                SpaceLogUtil.i("SpacePageEnumListItemViewController>>>result")
                val extraParams =
                    it?.data?.getParcelableArrayListExtra<Parcelable>("key_ability_params")
                SpaceLogUtil.i("SpacePageEnumListItemViewController>>>onActivityResult>>>extraParams")
                // The list is refreshed only when the edit screen returns a key_ability_params
                // list; cancelling or returning without it changes nothing.
                if (extraParams != null) {
                    viewModel?.refresh(false)
                }
                true
            }

            val activity = context.resolveActivity()
            activity?.overridePendingTransition(
                BaseR.anim.slide_bottom_to_top,
                BaseR.anim.slide_none_medium_time
            )
        }
        // Always consumes the long press, so no other long-click handling runs after it.
        return true
    }
}
