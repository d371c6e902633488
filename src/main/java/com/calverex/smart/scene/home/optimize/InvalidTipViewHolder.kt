/*
 * Builds the text of one tip row from a count and a scene type. The count is formatted into a
 * sentence that depends on the scene type, and a fixed suffix is appended and tinted. A theme is
 * then applied to the row content. Taps on the text go through OptimizeViewHolderClickListener,
 * and onTipClick forwards a tap to the listener's launchSceneInvalidDialogActivity.
 */
package com.calverex.smart.scene.home.optimize

import android.view.View
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.home.databinding.SceneUiItemInvalidTitleBinding
import com.calverex.smart.scene.model.constant.SceneType

class InvalidTipViewHolder constructor(
    private val binding: SceneUiItemInvalidTitleBinding,
    private val onInvalidTipClickListener: OnInvalidTipClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(sceneType: Int, num: Int) {
        val context: Context = binding.root.context

        // Only the automation type picks the smart tip. Every other type, manual or not, falls
        // back to the manual tip string, and num fills its format placeholder.
        val tip = if (sceneType == SceneType.SCENE_TYPE_AUTOMATION.type) {
            context.getString(R.string.thing_scene_invalid_smart_tip).format(num)
        } else {
            context.getString(R.string.thing_scene_invalid_manual_tip).format(num)
        }

        val subText: String = context.getString(R.string.thing_scene_invalid_title_tip)
        val filterText = tip + subText

        val spannableString: SpannableString = SpannableString(filterText)
        val colorSpan: ForegroundColorSpan =
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_017AFF))
        // The span starts where tip ends, so only the appended suffix is colored. For a
        // 12-character tip and a 5-character suffix, it covers offsets 12 to 17.
        spannableString.setSpan(colorSpan, tip.length, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvTip.text = spannableString
        // Each bind sets a new listener object, replacing the one left on a recycled view.
        binding.tvTip.setOnClickListener(OptimizeViewHolderClickListener(this, 2))

        //Apply dynamic theme
        if (sceneType == SceneType.SCENE_TYPE_AUTOMATION.type) {
            // Theme keys differ by scene type. Types other than automation and manual get no theme
            // here, and nothing is applied while styleService is null.
            HomeThemeUtil.styleService?.applyTheme(binding.content, "invalid_automation_tip")
        } else if (sceneType == SceneType.SCENE_TYPE_MANUAL.type) {
            HomeThemeUtil.styleService?.applyTheme(binding.content, "invalid_manual_tip")
        }
    }

    companion object {
        /**
         * The view argument is unused; the holder's listener alone decides what the tap does.
         */
        @JvmStatic
        fun onTipClick(holder: InvalidTipViewHolder, view: View?) {
            holder.onInvalidTipClickListener.launchSceneInvalidDialogActivity()
        }
    }
}
