/*
 * Shows a seven-row weekday picker and returns the chosen repeat pattern as a string of '0'/'1'
 * characters. The caller passes a pattern through launchTimerOption, and onCreate pairs each
 * character with a weekday string resource, starting from Sunday. A tap on a row reaches
 * updateOptions through TimerOptionAdapter, which flips that pair's character and resubmits the
 * list. On either back path, feedBackTimeLoop joins the characters back into a string and sets it
 * as the result.
 */
package com.calverex.smart.scene.condition.timer

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.condition.databinding.TimerOptionActivityBinding
import com.calverex.smart.scene.model.constant.EffectiveType
import com.calverex.smart.scene.model.constant.TimerType
import com.calverex.smart.widget.common.toast.ThingCommonToastManager
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TimerOptionActivity : Hilt_TimerOptionActivity() {

    private lateinit var binding: TimerOptionActivityBinding

    private lateinit var timerOptionAdapter: TimerOptionAdapter

    /**
     * Each pair is a weekday string resource id and its state character. The resource id also
     * serves as the row key, because clicks report it in place of a position.
     */
    private lateinit var optionList: MutableList<Pair<Int, Char>>

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(
            this,
            ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        );
    }

    override fun onBackPressed() {
        // The result has to be set before super finishes the activity, or the caller would not
        // receive it.
        feedBackTimeLoop()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimerOptionActivityBinding.inflate(layoutInflater);
        setContentView(binding.root)
        // If extras are missing, the comparison is against null and is false, so the tip stays
        // hidden.
        val needTip =
            intent.extras?.getInt(EXTRA_TYPE_EFFECTIVE_PERIOD) == EffectiveType.NeedTip.ordinal
        binding.tvTimerOptionTip.apply {
            isVisible = needTip
        }
        val loopsType =
            intent.extras?.getString(EXTRA_LOOPS_TYPE) ?: TimerType.MODE_REPEAT_ONCE.type
        val optionResNames = listOf(
            R.string.sunday,
            R.string.monday, R.string.tuesday,
            R.string.wednesday, R.string.thursday,
            R.string.friday,
            R.string.saturday,
        )

        binding.toolbar.apply {
            setTitle(R.string.repeat)
            addBackAction {
                feedBackTimeLoop()
                finish()
            }
            setToolbarBackgroundColor(Color.TRANSPARENT)
            hideTitleBarLine()
        }

        // zip stops at the shorter input, so a loops string shorter than seven characters gives
        // fewer rows. For example, "0111110" pairs Sunday with '0' and Monday through Friday with
        // '1'.
        optionList = optionResNames.zip(loopsType.toList()).toMutableList()
        timerOptionAdapter = TimerOptionAdapter { updateOptions(it) }
        binding.rvTimerOption.adapter = timerOptionAdapter
        // A copy is submitted because ListAdapter ignores a list it already holds, which would
        // skip diffing after later edits.
        timerOptionAdapter.submitList(optionList.toList())

    }

    private fun feedBackTimeLoop() {
        // This rebuilds the string in row order. With "0111110", a tap on Monday gives "0011110".
        val timers = optionList.map { it.second }.joinToString("")
        val data = Intent()
        data.putExtra("extra_loops_result", timers)
        setResult(RESULT_OK, data)
    }

    // Counts the occurrences of key in text.
    private fun getKeyTime(text: String, key: String): Int {
        var count = 0
        var index = 0
        // The search resumes past each match, so overlapping occurrences are counted once.
        while (text.indexOf(key, index).also { index = it } != -1) {
            index += key.length
            count++
        }
        return count
    }

    private fun updateOptions(position: Int) {
        val option = optionList.find { it.first == position }
        if (option != null) {
            // In NoTip mode, the last selected day cannot be cleared. If only one '1' remains and
            // it is tapped, a toast is shown and nothing changes.
            if (intent.extras?.getInt(EXTRA_TYPE_EFFECTIVE_PERIOD) == EffectiveType.NoTip.ordinal) {
                if (option.second == '1') {
                    val timers = optionList.map { it.second }
                    // The list's toString looks like "[0, 1, ...]". Its separators contain no '1',
                    // so the count equals the number of selected days.
                    val timerCount = getKeyTime(timers.toString(), "1")
                    if (timerCount == 1) {
                        ThingCommonToastManager.newBuilder(this)
                            .style(ThingCommonToastStyleEnum.ALARM)
                            .content(getString(R.string.scene_no_repeat_selected))
                            .show()
                        return
                    }
                }
            }

            val optionIndex = optionList.indexOf(option)
            val updateOption: Pair<Int, Char> = option.run {
                first to if (second == '1')
                    '0' else '1'
            }

            // A new Pair replaces the old one because Pair is immutable, and the adapter diff then
            // sees the changed character.
            optionList[optionIndex] = updateOption
            timerOptionAdapter.submitList(optionList.toList())
        }
    }


    companion object {
        private const val EXTRA_LOOPS_TYPE = "extra_loops_type"

        private const val EXTRA_TYPE_EFFECTIVE_PERIOD = "extra_type_effective_period"

        /**
         * With a resultLauncher, the picked pattern comes back to the caller. With plain
         * startActivity, the result set by feedBackTimeLoop is not delivered.
         */
        fun launchTimerOption(
            context: Context,
            loops: String,
            type: Int = 0,
            resultLauncher: ActivityResultLauncher<Intent>? = null
        ) {
            val intent = Intent(context, TimerOptionActivity::class.java)
            intent.putExtra(EXTRA_LOOPS_TYPE, loops)
            intent.putExtra(EXTRA_TYPE_EFFECTIVE_PERIOD, type)
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
                return
            }
            context.startActivity(intent)
        }
    }
}
