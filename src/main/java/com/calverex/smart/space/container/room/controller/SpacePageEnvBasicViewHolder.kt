/*
 * Renders a space's environment readings as one styled line in a list row and opens an editor when
 * the line is tapped. bind walks the row's nested models. For each value or enum model it appends
 * an icon glyph at iconFontSize, then text carrying a baseline span, then a right-padded spacer.
 * The offset from calculateVerticalOffset goes both into every baseline span and into the
 * TextView's translationY. A tap blurs the page and launches the editor through the holder's
 * launcher. The view model is refreshed only when the editor reports a change.
 */
package com.calverex.smart.space.container.room.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView

import app.device.TextAndConfigUtils

import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.api.listener.IItemViewVisibleListener
import com.calverex.smart.space.container.ability.more.AbilityMoreEditActivity
import com.calverex.smart.space.container.common.BaselineSpan
import com.calverex.smart.space.container.common.HorizontalPaddingSpan
import com.calverex.smart.space.container.databinding.ItemSpacePageEnvBasicViewBinding
import com.calverex.smart.space.container.iconfont.IconFontManager
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.uimodel.EnumDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.ValueDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.utils.BlurBehind
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.theme.ThingTheme

class SpacePageEnvBasicViewHolder(
    private val binding: ItemSpacePageEnvBasicViewBinding,
    private val viewModel: ISpaceViewModel?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>?
) : RecyclerView.ViewHolder(binding.root), IItemViewVisibleListener {

    /**
     * Right padding in pixels for the spacer after each reading, read from the theme on first use
     * and truncated to Int.
     */
    private val iconPaddingRight by lazy {
        val context = binding.root.context
        ThingTheme.getDimen(context,R.dimen.thing_dp_8).toInt()
    }

    /**
     * Pixel sizes of the icon glyph and of the reading text; both feed calculateVerticalOffset.
     */
    private val iconFontSize: Int by lazy {
        binding.root.context.resources.getDimensionPixelOffset(R.dimen.thing_sp_18)
    }

    private val textFontSize: Int by lazy {
        binding.root.context.resources.getDimensionPixelOffset(R.dimen.thing_sp_14)
    }

    /**
     * Picks the enum option whose key equals the ability value's string form, so value 1 matches
     * key "1". If no option matches, the text is empty and the icon is whatever getIcon returns
     * for a null name, or empty if that is null.
     */
    private fun appendEnumDisplayStr(
        context: Context,
        spannableStringBuilder: SpannableStringBuilder,
        model: EnumDisplaySpaceLayoutUIModel
    ) {
        val abilityValue = model.activity.abilityValue
        val enumSubList =
            model.activity.viewData?.subList?.firstOrNull { it.key == abilityValue?.toString() }

        val icon = enumSubList?.icon
        val enumIcon: String? = IconFontManager.getIcon(context, icon)
        // Only the glyph gets the larger absolute size, and EXCLUSIVE_EXCLUSIVE keeps that size
        // span from covering the text appended next.
        spannableStringBuilder.append(
            (enumIcon ?: ""),
            AbsoluteSizeSpan(iconFontSize),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val text = enumSubList?.text ?: ""

        val verticalOffset = calculateVerticalOffset(iconFontSize, textFontSize)
        SpaceLogUtil.i("SpacePageEnvBasicItemViewController verticalOffset:${verticalOffset}")
        // The label gets a BaselineSpan built from both font sizes instead of the icon's size
        // span.
        spannableStringBuilder.append(
            text,
            BaselineSpan(verticalOffset),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Same icon-then-text layout as the enum case, but the icon name comes straight from the view
     * data and the text is the formatted ability value.
     */
    private fun appendValueDisplayStr(
        context: Context,
        spannableStringBuilder: SpannableStringBuilder,
        model: ValueDisplaySpaceLayoutUIModel
    ) {
        val icon = model.activity.viewData?.icon
        val valueIcon: String? = IconFontManager.getIcon(context, icon)
        spannableStringBuilder.append(
            valueIcon ?: "", AbsoluteSizeSpan(iconFontSize), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val displayAbilityValue = getDisplayAbilityValue(model)
        val verticalOffset = calculateVerticalOffset(iconFontSize, textFontSize)
        SpaceLogUtil.i("SpacePageEnvBasicItemViewController verticalOffset:${verticalOffset}")
        spannableStringBuilder.append(
            displayAbilityValue,
            BaselineSpan(verticalOffset),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Passes the big and small pixel sizes to TextAndConfigUtils.divideAndOffsetInt with the
     * constants 2 and 4. The result is reused for every baseline span and for the TextView's
     * translationY.
     */
    private fun calculateVerticalOffset(bigTextSizePx: Int, smallTextSizePx: Int): Int {
        return TextAndConfigUtils.divideAndOffsetInt(bigTextSizePx, smallTextSizePx, 2, 4)
    }

    /**
     * 获取可显示的能力值
     */
    private fun getDisplayAbilityValue(model: ValueDisplaySpaceLayoutUIModel): String {
        val abilityValue = model.activity.abilityValue
        val dataTypeSpec = model.activity.dataTypeSpec
        // An Int value with a ValueDataTypeSpec shows abilityUnitValue instead of the raw value.
        // Anything else, including null, goes through toString, so null yields the text "null".
        return if (dataTypeSpec != null && dataTypeSpec is DataTypeSpec.ValueDataTypeSpec && abilityValue is Int) {
            model.activity.abilityUnitValue.toString()
        } else {
            abilityValue.toString()
        }
    }

    /**
     * Builds a fresh SpannableStringBuilder on every bind and assigns it as the text, so a
     * recycled holder keeps no spans from its previous row.
     */
    fun bind(model: SpacePageEnvBasicSpaceLayoutUIModel) {
        binding.tvEnv.run {
            // The icon-font typeface covers the whole TextView so glyph characters render. It
            // falls back to the default typeface when getTypeface returns null.
            typeface = IconFontManager.getTypeface(context) ?: Typeface.DEFAULT
            val spannableStringBuilder = SpannableStringBuilder()
            // A model that is neither value nor enum display adds no text but still gets a spacer,
            // so each nested model ends with one padded space, the last included.
            model.layoutUIModels.forEach {
                if (it is ValueDisplaySpaceLayoutUIModel) {
                    appendValueDisplayStr(binding.root.context, spannableStringBuilder, it)
                } else if (it is EnumDisplaySpaceLayoutUIModel) {
                    appendEnumDisplayStr(binding.root.context, spannableStringBuilder, it)
                }
                spannableStringBuilder.append(
                    " ",
                    HorizontalPaddingSpan(0, iconPaddingRight),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            // The whole TextView is shifted vertically by the same offset used for the baseline
            // spans.
            translationY =
                calculateVerticalOffset(iconFontSize, textFontSize).toFloat()
            text = spannableStringBuilder
            // The listener is set again on each bind so that it captures the current model.
            setOnClickListener { onSpaceEnvClicked(this, model, this@SpacePageEnvBasicViewHolder, it) }
        }
    }

    /**
     * Only logs visibility changes; no state here depends on them.
     */
    override fun onItemViewVisible(visible: Boolean) {
        SpaceLogUtil.i("SpacePageEnvBasicItemViewController>>>onItemViewVisible:$visible")
    }

    companion object {
        /** A tap on the env line: blurs the page, then opens the ability editor for the space. */
        fun onSpaceEnvClicked(tv: TextView, model: SpacePageEnvBasicSpaceLayoutUIModel, holder: SpacePageEnvBasicViewHolder, v: View) {
            // resolveActivity can give null. That value is passed to the blur as it is, and the
            // safe call later skips the transition override.
            val activity = tv.context.resolveActivity()
            // Blur the background first, then open the ability editor for this space
            BlurBehind.getInstance().execute(activity) {
                val spaceId = model.spaceId
                // When spaceId is null the blur still runs, but no editor is opened.
                if (spaceId != null) {
                    ActivityUtil.openActivityForResult(
                        holder.activityResultLauncher,
                        AbilityMoreEditActivity.getIntent(holder.binding.root.context, spaceId)
                    ) { result ->
                        val resultCode = result?.resultCode
                        val data = result?.data
                        // A missing result, missing data or missing "changed" extra all count as
                        // unchanged.
                        val changed = data?.getBooleanExtra("changed", false) ?: false
                        SpaceLogUtil.i("SpacePageEnvBasicItemViewController resultCode:${resultCode} changed:${changed}")
                        // Cancelling, or closing without edits, skips the reload.
                        if (resultCode == Activity.RESULT_OK && changed) {
                            holder.viewModel?.refresh(false)
                        }
                        true
                    }
                    // Applies the scale-in enter animation with no exit animation right after the
                    // launch call.
                    activity?.overridePendingTransition(
                        R.anim.popup_scale_in,
                        R.anim.slide_none
                    )
                }
            }
        }
    }
}
