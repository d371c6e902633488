/*
 * Lets the user pick a delay of up to five hours on hour, minute and second wheels and returns it
 * as a scene action. launchDelay puts the index, an existing action, a flag and a biz type into
 * the intent. onCreate reads them, asks the view model to load or replace the delay, and each
 * value collected from delayData sets the wheels. Confirming rejects an all-zero delay, builds a
 * "delay" action, saves it through the view model and returns it as JSON with the index; back
 * reports failure to the router services.
 */
package com.calverex.smart.scene.action.delay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.calverex.scene.core.protocol.b.usualimpl.DelayActionBuilder
import com.calverex.smart.scene.action.databinding.DelayActivityBinding
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.getDelayTime
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.pedestal.utils.SceneBuildUtil
import com.calverex.smart.theme.R as ThemeR
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DelayActivity : Hilt_DelayActivity() {

    private val viewModel: DelayViewModel by viewModels()

    /**
     * Position of the action being edited, or -1 when the intent carries none; it is passed to
     * loadDelayData and saveDelayAction and returned in the result.
     */
    private var index = -1
    /**
     * Set in onCreate, true only when the biz type extra is 128 or absent, since 128 is also the
     * default.
     */
    var isPublicBizType = true

    lateinit var binding: DelayActivityBinding

    companion object {
        private const val EXTRA_DELAY_INDEX = "extra_delay_index"
        private const val EXTRA_DELAY_DATA = "extra_delay_data"
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"
        const val EXTRA_BIZ_TYPE = "extra_biz_type"

        @JvmStatic
        fun onActionBarClick(activity: DelayActivity, view: View?) {
            activity.onBackPressed()
        }

        @JvmStatic
        fun onDelayConfirmClick(activity: DelayActivity, view: View?) {
            with(activity) {
                // An all-zero delay is refused with a toast; no result is set and the screen stays
                // open.
                if (binding.pickerHour.value == 0 && binding.pickerMinute.value == 0 && binding.pickerSecond.value == 0) {
                    UIUtil.showToast(activity, getString(R.string.scene_delay_not_zero))
                    return
                }

                // The builder gets total minutes plus seconds, e.g. 1 h 30 min 15 s gives 1 * 60 +
                // 30 = 90 and 15.
                val delayAction = SceneAction(
                    SceneBuildUtil.buildAction("delay", DelayActionBuilder(binding.pickerHour.value * 60 + binding.pickerMinute.value, binding.pickerSecond.value))
                ).apply {
                    entityName = getString(R.string.scene_delay)
                }
                AnalysisUtil.eventMap("thing_gl6cx9z5hmdnlbukecu7vbx4shvwlo3w", "delayTime", delayAction.getDelayTime())
                // The action is saved before the result intent is built and the activity finishes.
                viewModel.saveDelayAction(delayAction, index, isPublicBizType)
                val intent = Intent()
                // The caller reads the action as a JSON string and the index under these two
                // result keys.
                intent.putExtra("extra_delay_action_data_result", JSON.toJSONString(delayAction))
                intent.putExtra("extra_action_index_result", index)
                setResult(RESULT_OK, intent)
                finish()
            }
        }

        /**
         * Forwards 128 as the biz type, the value that makes isPublicBizType true.
         */
        fun launchDelay(
            context: Context,
            index: Int? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            delayAction: SceneAction? = null,
            isFromRn: Boolean = false
        ) {
            launchDelay(context, index, resultLauncher, delayAction, isFromRn, 128)
        }

        fun launchDelay(
            context: Context,
            index: Int? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            delayAction: SceneAction? = null,
            isFromRn: Boolean = false,
            bizType: Int? = 128
        ) {
            val intent = Intent(context, DelayActivity::class.java)
            // A null index stores no usable int, so onCreate falls back to -1.
            intent.putExtra(EXTRA_DELAY_INDEX, index)
            intent.putExtra(EXTRA_DELAY_DATA, delayAction)
            intent.putExtra(EXTRA_IS_FROM_RN, isFromRn)
            intent.putExtra(EXTRA_BIZ_TYPE, bizType)
            // Only a launcher start lets the caller receive the confirm result; a plain start just
            // opens the screen.
            if (resultLauncher != null) resultLauncher.launch(intent) else context.startActivity(intent)
        }
    }


    override fun initSystemBarColor() {
        com.calverex.smart.scene.business.util.UIUtil.initSystemBarColor(this, ContextCompat.getColor(this, ThemeR.color.thing_theme_color_b1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DelayActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isPublicBizType = intent.getIntExtra(EXTRA_BIZ_TYPE, 128) == 128
        index = intent.getIntExtra(EXTRA_DELAY_INDEX, -1)
        viewModel.loadDelayData(index)
        // An action passed by the caller replaces whatever loadDelayData produced.
        intent.getSerializableExtra(EXTRA_DELAY_DATA)?.let {
            viewModel.updateDelayData(it as SceneAction)
        }

        binding.toolbar.setTitle(R.string.scene_delay)
            .hideTitleBarLine()
            .addBackAction(DelayActivityClickListener(this, 0))
            .addRightAction(
                ToolbarBean(
                    ToolbarActionType.Text,
                    R.string.thing_confirm,
                    TextType.Bold,
                    DelayActivityClickListener(this, 1)
                ))

        binding.pickerHour.run {
            minValue = 0
            // Hours run 0 to 5; each user change calls resetPicker so that 5 locks the other
            // wheels.
            maxValue = 5
            wrapSelectorWheel = true
            setFormatter { String.format(Locale.US, "%1d", it) }
            setOnValueChangedListener { picker, oldVal, newVal ->
                resetPicker(newVal)
            }
        }
        binding.pickerMinute.run {
            minValue = 0
            maxValue = 59
            wrapSelectorWheel = true
            setFormatter { String.format(Locale.US, "%02d", it) }
        }
        binding.pickerSecond.run {
            minValue = 0
            maxValue = 59
            wrapSelectorWheel = true
            setFormatter { String.format(Locale.US, "%02d", it) }
        }

        // Each emitted triple is hour, minute, second. resetPicker is called directly because
        // setting a wheel's value from code does not fire its change listener.
        lifecycleScope.launch {
            viewModel.delayData.collect {
                binding.pickerHour.value = it.first
                binding.pickerMinute.value = it.second
                binding.pickerSecond.value = it.third
                resetPicker(it.first)
            }
        }
    }

    // At the 5-hour maximum, minutes and seconds are locked to zero.
    fun resetPicker(currentHour: Int) {
        // The value is zeroed before the range shrinks to 0..0, so each wheel shows 0 and cannot
        // wrap.
        if (currentHour == 5) {
            binding.pickerMinute.run {
                this.value = 0
                minValue = 0
                maxValue = 0
                wrapSelectorWheel = false
            }
            binding.pickerSecond.run {
                this.value = 0
                minValue = 0
                maxValue = 0
                wrapSelectorWheel = false
            }
        } else {
            // Leaving hour 5 restores the 0 to 59 range but keeps the wheels at 0 until the user
            // moves them.
            binding.pickerMinute.run {
                minValue = 0
                maxValue = 59
                wrapSelectorWheel = true
            }
            binding.pickerSecond.run {
                minValue = 0
                maxValue = 59
                wrapSelectorWheel = true
            }
        }
    }

    /**
     * super closes the screen first; failure is then reported for both the create and edit keys to
     * each router service that is present, and an absent service is skipped.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        MicroServiceUtil.rnRouterService?.callbackFailure("key_create_action_router")
        MicroServiceUtil.sceneRnRouterService?.callbackFailure("key_create_action_router")
        MicroServiceUtil.rnRouterService?.callbackFailure("key_edit_action_router")
        MicroServiceUtil.sceneRnRouterService?.callbackFailure("key_edit_action_router")
    }
}
