/*
 * Lets the user pick a time of day and a repeat rule for a scene timer condition, with
 * TimerViewModel holding the state. onCreate reads the index, biz type and any existing condition
 * from the intent and loads them into the view model. The view model's timerExpression flow then
 * fills the loop cell and the time picker. Picker changes and results from the loop-option screen
 * go back through updateTime, and the Next action saves the condition. Going back reports failure
 * to both router services.
 */
package com.calverex.smart.scene.condition.timer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TimePicker
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.getCustomTimerSubtitle
import com.calverex.smart.scene.business.extensions.timerTypeMap
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.condition.databinding.TimerActivityBinding
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.EffectiveType
import com.calverex.smart.scene.model.constant.TimerType
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Locale

@AndroidEntryPoint
class TimerActivity : Hilt_TimerActivity() {
    private val viewModel by viewModels<TimerViewModel>()
    lateinit var binding: TimerActivityBinding
    private var bizType: Int? = null

    /**
     * Going back counts as cancelling, so both the create and the edit condition callbacks on both
     * router services get a failure. Each service may be null, and then it is skipped.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // 创建条件路由回调
        MicroServiceUtil.rnRouterService?.callbackFailure("key_create_condition_router")
        MicroServiceUtil.sceneRnRouterService?.callbackFailure("key_create_condition_router")
        // 编辑条件路由回调
        MicroServiceUtil.rnRouterService?.callbackFailure("key_edit_condition_router")
        MicroServiceUtil.sceneRnRouterService?.callbackFailure("key_edit_condition_router")
    }

    /**
     * True once onCreate has built the listener. It guards the flow collector, which calls into
     * the listener.
     */
    val isListenerInitialized: Boolean get() = this::listener.isInitialized

    private lateinit var listener: TimerSetListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TimerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both values are null when the intent has no extras. When extras exist but a key is
        // absent, they fall back to -1 and 128; launchTimer only adds the biz type when it is
        // non-null.
        val index = intent.extras?.getInt(EXTRA_TIMER_INDEX, -1)
        bizType = intent.extras?.getInt(EXTRA_BIZ_TYPE, 128)
        viewModel.loadTimerCondition(
            index = index,
            bizType = bizType,
            condition = intent.getSerializableExtra(EXTRA_TIMER_CONDITION) as? SceneCondition
        )

        // Registered inside onCreate because the Activity Result API needs registration before the
        // activity is started. Only a RESULT_OK reply with its loops string updates the view
        // model.
        val loopsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val loops = it.data?.getStringExtra("extra_loops_result")
                viewModel.updateTime(loops = loops)
            }
        }

        // The back action runs the failure callbacks through onBackPressed and then also calls
        // finish.
        binding.toolbar.setTitle(R.string.timer).addBackAction {
            onBackPressed()
            finish()
        }.addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold) {
            val name = getString(R.string.timer)
            viewModel.saveTimerCondition(this, name, index, bizType = bizType)
        })

        binding.cellLoop.setOnClickListener {
            // If the view model has no loops yet, the option screen opens with the repeat-once
            // type selected.
            MicroServiceUtil.conditionService?.launchTimerOptionActivity(
                this,
                viewModel.loops ?: TimerType.MODE_REPEAT_ONCE.type,
                EffectiveType.NeedTip.ordinal,
                loopsLauncher
            )
        }
        val pickerTime = binding.pickerTime.apply {
            setIs24HourView(ConfigUtil.isTime24Mode(this@TimerActivity))
        }
        listener = TimerSetListener(pickerTime)
        pickerTime.setOnTimeChangedListener(listener)

        // Runs while the lifecycle is at least CREATED. Each non-null emission updates both the
        // loop cell text and the picker.
        lifecycleScope.launchWhenCreated {
            viewModel.timerExpression.collect { timer ->
                if (timer != null) {
                    binding.cellLoop.setInfoText(
                        timer.loops?.let {
                            // Built-in repeat types are shown through their string resource. Any
                            // other loops string is shown as a custom subtitle built from its
                            // value.
                            if (TimerType.types.contains(it)) {
                                timerTypeMap[timer.loops]?.let { res ->
                                    getString(res)
                                }
                            } else {
                                getCustomTimerSubtitle(this@TimerActivity, it)
                            }
                        }
                    )
                    if (isListenerInitialized) {
                        with(Calendar.getInstance()) {
                            // A time such as "08:30" splits into hour 8 and minute 30. When time
                            // is null, the current hour and minute are used instead.
                            val expressionTimes = 
                                timer.time?.split(":")
                            val expressionHour = expressionTimes?.get(0)?.toInt() ?: get(Calendar.HOUR_OF_DAY)
                            val expressionMinute = expressionTimes?.get(1)?.toInt() ?: get(Calendar.MINUTE)
                            L.e("TimerActivity", "expressionHour: $expressionHour, expressionMinute: $expressionMinute")
                            listener.setExpressionHour(expressionHour)
                            listener.setExpressionMinute(expressionMinute)
                        }
                    }
                }
            }
        }
    }

    
    /**
     * Sends picker edits to the view model only after both hour and minute have been set at least
     * once from the expression. The -1 values mark that neither has been set yet.
     */
    inner class TimerSetListener(private val timePicker: TimePicker) : TimePicker.OnTimeChangedListener {

        private var hour = -1

        private var minute = -1

        override fun onTimeChanged(view: TimePicker?, hourOfDay: Int, minute: Int) {
            L.d("TimerActivity", "hourOfDay: $hourOfDay, minute: $minute. this.hour:$hour, this.minute: ${this.minute}")
            if (this.hour != -1 && this.minute != -1) {
                // Zero-padded with Locale.US so the digits stay ASCII, for example 7 and 5 become
                // "07:05".
                viewModel.updateTime(time = ("${"%02d".format(Locale.US, hourOfDay)}:${"%02d".format(Locale.US, minute)}"))
            }
        }

        fun setExpressionHour(expressionHour: Int) {
            // The field is set before the picker, so any change callback raised by the picker
            // already sees the new value.
            hour = expressionHour
            timePicker.hour = expressionHour
        }

        fun setExpressionMinute(expressionMinute: Int) {
            // Same order as for the hour: the field first, then the picker.
            minute = expressionMinute
            timePicker.minute = expressionMinute
        }
    }

    companion object {

        private const val EXTRA_TIMER_INDEX = "extra_timer_index"

        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"

        private const val EXTRA_TIMER_CONDITION = "extra_timer_condition"

        private const val EXTRA_BIZ_TYPE = "extra_biz_type"

        fun launchTimer(
            context: Context,
            index: Int? = null,
            timerCondition: SceneCondition? = null,
            isFromRn: Boolean = false,
            bizType: Int? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null
        ) {
            // The index is always written, even when null. The condition is only attached when one
            // is given.
            Intent(context, TimerActivity::class.java).apply {
                putExtra(EXTRA_TIMER_INDEX, index)
                putExtra(EXTRA_IS_FROM_RN, isFromRn)
                bizType?.let { putExtra(EXTRA_BIZ_TYPE, it) }
                timerCondition?.also {
                    putExtra(EXTRA_TIMER_CONDITION, it)
                }
            }.also {
                // Uses the result launcher when the caller provides one, so the caller gets a
                // result; otherwise it starts the activity plainly.
                resultLauncher?.launch(it) ?: context.startActivity(it)
            }
        }

        @Deprecated("not recommend to use", ReplaceWith("launchTimer(context, index, isFromRn, resultLauncher, bizType)"))
        fun launchTimer(context: Context, index: Int? = null, isFromRn: Boolean = false) {
            // Forwards without a condition or biz type, so the activity opens with the 128 default
            // biz type and no condition.
            launchTimer(context, index, isFromRn = isFromRn, resultLauncher = null)
        }
    }
}
