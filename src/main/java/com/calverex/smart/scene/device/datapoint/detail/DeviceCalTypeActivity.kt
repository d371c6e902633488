/*
 * A screen for picking a duration on number pickers, capped by a maximum in seconds that arrives
 * in the launch intent together with a starting value and a data point key.
 * launchDeviceCalTypeActivity packs those extras; onCreate inflates the layout, initView binds the
 * pickers and toolbar, and the maximum then selects a minute-second or an hour-minute-second
 * layout. Value-change listeners lower or restore the caps of the smaller units so the picked
 * total stays within the maximum. The companion's onNextClicked returns the seconds from saveTime
 * plus the key, and onBackClicked cancels.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.device.databinding.DeviceConditionDurationTimeBinding
import com.calverex.smart.uispecs.R
import com.calverex.smart.uispecs.component.NumberPicker
import com.calverex.smart.uispecs.component.util.TimeTransferUtils
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import java.util.Arrays
import java.util.Locale

@AndroidEntryPoint
class DeviceCalTypeActivity : Hilt_DeviceCalTypeActivity() {
    /**
     * Assigned in onCreate before initView runs; reading it earlier throws.
     */
    private lateinit var binding: DeviceConditionDurationTimeBinding

    /**
     * Filled only by initView; every picker call below relies on that having run.
     */
    private var rlHour: RelativeLayout? = null
    private var npHour: NumberPicker? = null
    private var npMinute: NumberPicker? = null
    private var rlSecond: RelativeLayout? = null
    private var npSecond: NumberPicker? = null

    private fun initView() {
        // The hard casts throw if an id is missing from the layout or names another view type.
        rlHour = binding.root.findViewById<View>(R.id.rl_hour) as RelativeLayout
        npHour = binding.root.findViewById<View>(R.id.np_hour) as NumberPicker
        npMinute = binding.root.findViewById<View>(R.id.np_minute) as NumberPicker
        rlSecond = binding.root.findViewById<View>(R.id.rl_second) as RelativeLayout
        npSecond = binding.root.findViewById<View>(R.id.np_second) as NumberPicker

        // Minutes and seconds start with a full 0–59 range; the show methods narrow it when the
        // higher units sit at the maximum.
        npMinute?.maxValue = 59
        npSecond?.maxValue = 59
        binding.toolbar.apply {
            title = resources.getString(com.calverex.smart.scene.business.R.string.thing_scene_dp_duration)
            this@DeviceCalTypeActivity.binding.toolbar.addBackAction(CalTypeClickListener(this@DeviceCalTypeActivity, 0))
            addRightAction(
                ToolbarBean(
                    ToolbarActionType.Text,
                    com.calverex.smart.scene.business.R.string.next,
                    TextType.Bold,
                    CalTypeClickListener(this@DeviceCalTypeActivity, 1)
                )
            )
        }
    }

    /**
     * Combines the three picker values into one second count through TimeTransferUtils.hmsToS. The
     * !! operators require initView to have run.
     */
    fun saveTime(): Long {
        return TimeTransferUtils.hmsToS(
            intArrayOf(npHour!!.value, npMinute!!.value, npSecond!!.value)
        )
    }

    /**
     * Indices 0, 1 and 2 of each converted array are read as hour, minute and second.
     */
    private fun showHMSNumberPicker(maxSecond: Long, timeWindow: Long) {
        val maxHms: IntArray = TimeTransferUtils.sToHms(maxSecond.toInt())
        val intervalTime: IntArray = TimeTransferUtils.sToHms(timeWindow.toInt())

        npHour?.maxValue = maxHms[0]
        // The arrays are compared through their string forms, so this branch runs only when the
        // starting value equals the maximum.
        if (TextUtils.equals(
                Arrays.toString(maxHms),
                Arrays.toString(intervalTime)
            )
        ) {
            // The minute and second caps are deferred to the minute picker's first layout change,
            // and the listener removes itself, so they are applied once.
            npMinute?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    npMinute?.maxValue = maxHms[1]
                    npSecond?.maxValue = maxHms[2]
                    npMinute?.removeOnLayoutChangeListener(this)
                }
            })
        } else {
            // A lower unit is capped only when every higher unit already sits at its maximum. With
            // max [2,15,30] and start [2,10,0], minutes cap at 15 while seconds keep 59.
            npMinute?.maxValue = if (intervalTime[0] == maxHms[0]) maxHms[1] else 59
            npSecond?.maxValue =
                if (intervalTime[0] == maxHms[0] && intervalTime[1] == maxHms[1]) maxHms[2] else 59
        }
        // The starting values are applied after the caps above.
        npHour?.value = intervalTime[0]
        npMinute?.value = intervalTime[1]
        npSecond?.value = intervalTime[2]
        // With max [2,15,30], moving the hour to 2 caps minutes at 15, and seconds at 30 only if
        // minutes already read 15. Any other hour restores both ranges to 59.
        npHour?.setOnValueChangedListener { _, _, newVal ->
            if (newVal == maxHms[0]) {
                npMinute?.maxValue = maxHms[1]
                if (npMinute?.value == maxHms[1]) {
                    npSecond?.maxValue = maxHms[2]
                }
            } else {
                npMinute?.maxValue = 59
                npSecond?.maxValue = 59
            }
        }
        // Seconds are capped only when both hour and minute sit at their maxima.
        npMinute?.setOnValueChangedListener { _, _, newVal ->
            if (npHour?.value == maxHms[0] && newVal == maxHms[1]) {
                npSecond?.maxValue = maxHms[2]
            } else {
                npSecond?.maxValue = 59
            }
        }
    }

    private fun showMSNumberPicker(maxSecond: Long, timeWindow: Long) {
        // The hour row is hidden, so only indices 1 and 2 of each array drive the pickers.
        rlHour?.visibility = View.GONE
        val maxHms: IntArray = TimeTransferUtils.sToHms(maxSecond.toInt())
        val intervalTime: IntArray = TimeTransferUtils.sToHms(timeWindow.toInt())

        npMinute?.maxValue = maxHms[1]
        if (TextUtils.equals(
                Arrays.toString(maxHms),
                Arrays.toString(intervalTime)
            )
        ) {
            npSecond?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    npSecond?.maxValue = maxHms[2]
                    npSecond?.removeOnLayoutChangeListener(this)
                }
            })
        } else {
            // With max [0,5,20] and start [0,5,0], seconds cap at 20; with start [0,3,0] they keep
            // 59.
            npSecond?.maxValue = if (intervalTime[1] == maxHms[1]) maxHms[2] else 59
        }
        // Show minutes and seconds as two digits
        npMinute?.setFormatter { value -> String.format(Locale.US, "%02d", value) }
        npSecond?.setFormatter { value -> String.format(Locale.US, "%02d", value) }
        npMinute?.value = intervalTime[1]
        npSecond?.value = intervalTime[2]
        // Reaching the maximum minute caps seconds; any other minute restores 59.
        npMinute?.setOnValueChangedListener { _, _, newVal ->
            if (newVal == maxHms[1]) {
                npSecond?.maxValue = maxHms[2]
            } else {
                npSecond?.maxValue = 59
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Failure is reported for both the create and edit keys on both router services; a null
        // service is skipped by the safe call.
        MicroServiceUtil.rnRouterService?.callbackFailure("key_create_condition_router")
        MicroServiceUtil.sceneRnRouterService?.callbackFailure("key_create_condition_router")
        MicroServiceUtil.rnRouterService?.callbackFailure("key_edit_condition_router")
        MicroServiceUtil.sceneRnRouterService?.callbackFailure("key_edit_condition_router")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeviceConditionDurationTimeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // A missing extra reads as 0, which leads to the minute-second layout.
        val maxSecond = intent.getLongExtra(EXTRA_MAX_SECOND, 0)
        val timeWindow = intent.getLongExtra(EXTRA_TIME_WINDOW, 0)
        // 3599 seconds gives the minute-second layout, 3600 the hour-minute-second one.
        if (maxSecond < 3600L) {
            showMSNumberPicker(maxSecond, timeWindow)
        } else {
            showHMSNumberPicker(maxSecond, timeWindow)
        }
    }

    companion object {

        @JvmStatic
        fun onBackClicked(activity: DeviceCalTypeActivity, view: View?) {
            // The canceled result is set before onBackPressed, which also sends the router failure
            // callbacks.
            activity.setResult(Activity.RESULT_CANCELED)
            activity.onBackPressed()
            activity.finish()
        }

        @JvmStatic
        fun onNextClicked(activity: DeviceCalTypeActivity, view: View?) {
            // The result carries the combined seconds under RESULT_TIME_WINDOW and the original
            // key under RESULT_DATA_POINT_KEY.
            val result = Intent().apply {
                putExtra(RESULT_TIME_WINDOW, activity.saveTime())
                putExtra(
                    RESULT_DATA_POINT_KEY,
                    activity.intent.getStringExtra(EXTRA_DATA_POINT_KEY).orEmpty()
                )
            }
            activity.setResult(Activity.RESULT_OK, result)
            activity.finish()
        }

        private const val EXTRA_MAX_SECOND = "extra_max_second"

        private const val EXTRA_TIME_WINDOW = "extra_time_window"

        private const val EXTRA_DATA_POINT_KEY = "extra_datapoint_key"

        const val RESULT_TIME_WINDOW = "result_time_window"

        const val RESULT_DATA_POINT_KEY = "result_data_point_key"

        /**
         * With a launcher, the result reaches the launcher's registered callback; without one, the
         * screen is started with startActivity and the caller receives no result.
         */
        fun launchDeviceCalTypeActivity(
            context: Context,
            datapointKey: String,
            maxSecond: Long,
            timeWindow: Long,
            resultLauncher: ActivityResultLauncher<Intent>? = null
        ) {
            Intent(context, DeviceCalTypeActivity::class.java).apply {
                putExtra(EXTRA_MAX_SECOND, maxSecond)
                putExtra(EXTRA_TIME_WINDOW, timeWindow)
                putExtra(EXTRA_DATA_POINT_KEY, datapointKey)
            }.also {
                if (resultLauncher != null) {
                    resultLauncher.launch(it)
                } else {
                    context.startActivity(it)
                }
            }
        }

    }

}
