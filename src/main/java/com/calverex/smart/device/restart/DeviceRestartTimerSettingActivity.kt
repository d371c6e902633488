/*
 * Lets the user set the time, on/off state and repeat days of one device's restart timer, then
 * saves it through the view model. onCreate builds the views and observers first; initData then
 * reads the timer bean and device id from the intent and hands the bean to the view model, whose
 * LiveData values fill the pickers, switch and repeat subtitle. Saving writes the picked time into
 * the shared bean and asks the view model to update it. The manager reports back through listener,
 * which initData registers for the device and onDestroy removes. On add or update success the
 * activity finishes and returns the edited bean as its result.
 */
package com.calverex.smart.device.restart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import com.calverex.smart.device.restart.business.DeviceRestartManager
import com.calverex.smart.device.restart.business.IDeviceRestartResultListener
import com.calverex.smart.device.restart.utils.DeviceRestartUtils
import com.calverex.smart.device.restart.utils.TIME_MODE
import com.calverex.smart.device.restart.utils.toMutable
import com.calverex.smart.device.restart.viewmodel.TimerSettingViewModel
import com.calverex.smart.uispecs.component.AdaptiveItemView
import com.calverex.smart.uispecs.component.NumberPicker
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.loading.ThingLoadingToastController
import com.calverex.smart.widget.loading.api.IThingLoadingToastController
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

import java.util.Locale

class DeviceRestartTimerSettingActivity : BaseActivity() {

    /**
     * Read from the "device_restart_devId" extra; used to register and unregister listener and
     * passed to each save request.
     */
    private var deviceID: String? = null
    /**
     * Timer being edited. The switch, repeat picker and save action write into it, and it is
     * returned to the caller after a successful save.
     */
    private var deviceTimerData: DeviceTimerWrapperBean? = null
    private var loadingToast: IThingLoadingToastController? = null

    /**
     * Hour picker bounds are 0..23 in 24-hour mode and 1..12 in 12-hour mode. NORMAL_HOUR 8 lies
     * in both ranges, so the initial value is valid either way.
     */
    private val MAX_HOUR_24 = 23
    private val MAX_HOUR_12 = 12
    private val MIN_HOUR_12 = 1
    private val NORMAL_HOUR = 8
    private val MAX_MINUTE = 59
    private var MIN_HOUR_24 = 0
    private var NORMAL_MINUTE = 0
    private var MIN_MINUTE = 0
    /**
     * Set in initTimeMode from the system clock setting. setNumberPicker and getHour read it to
     * convert between picker values and 24-hour time.
     */
    private var mTimeMode = TIME_MODE.MODE_24

    /**
     * Set only by the add and update success callbacks; onBackPressed returns a result only when
     * it is true.
     */
    private var isAddOrEditSuccess: Boolean = false
    private val mViewModel by viewModels<TimerSettingViewModel>()

    /**
     * Receives the manager's results for deviceID. Each handled outcome first dismisses the
     * loading toast that the save action showed.
     */
    private val listener: IDeviceRestartResultListener =
        object : IDeviceRestartResultListener {
            override fun onError(code: String?, error: String?) {
                loadingToast?.dismiss()
                // Code "1001" shows the offline message; "1002" and any other code show the
                // generic failure message.
                val content = when (code) {
                    "1001" -> {
                        getString(R.string.remote_reboot_device_offline)
                    }

                    "1002" -> {
                        getString(R.string.remote_reboot_immediately_failure)
                    }

                    else -> {
                        getString(R.string.remote_reboot_immediately_failure)
                    }
                }
                ThingToast.show(this@DeviceRestartTimerSettingActivity, content)
            }

            override fun onUpdateTimersSuccess() {
                loadingToast?.dismiss()
                ThingToast.show(this@DeviceRestartTimerSettingActivity, getString(R.string.remote_reboot_timer_success))
                isAddOrEditSuccess = true
                // Finishes through onBackPressed so the edited bean is sent back as the result.
                onBackPressed()
            }

            override fun onAddTimersSuccess(timerIds: MutableList<String>?) {
                loadingToast?.dismiss()
                ThingToast.show(this@DeviceRestartTimerSettingActivity, getString(R.string.remote_reboot_timer_success))
                isAddOrEditSuccess = true
                // Stores the first returned id on the bean, so the caller receives the new timer's
                // id.
                deviceTimerData?.tid = timerIds?.get(0)
                onBackPressed()
            }

            override fun onQueryTimersSuccess(timers: MutableList<out DeviceTimerWrapperBean>?) {
            }

            override fun onDeleteTimersSuccess() {
            }

            override fun onImmediateRestartDeviceSuccess() {

            }
        }

    private fun initData() {
        // The bean may be null here, but the device id extra must be present because deviceID is
        // used with !! below and in onDestroy.
        deviceTimerData = intent.getSerializableExtra("device_timer_data") as DeviceTimerWrapperBean?
        deviceID = intent.getStringExtra("device_restart_devId")
        // The observers that initView already registered render whatever defaultPickerTimer, loops
        // and status the view model publishes for this bean.
        mViewModel.initData(deviceTimerData)
        DeviceRestartManager.instance.addDeviceRestartResultListener(deviceID!!, listener)
    }

    private fun initTimeMode() {
        // On the meridiem picker, 0 is AM and 1 is PM, matching the am_pm argument of getHour.
        // Typed input is disabled.
        findViewById<NumberPicker>(R.id.np_meridiem).maxValue = 1
        findViewById<NumberPicker>(R.id.np_meridiem).minValue = 0
        findViewById<NumberPicker>(R.id.np_meridiem).value = 0
        findViewById<NumberPicker>(R.id.np_meridiem).disableInput()
        findViewById<NumberPicker>(R.id.np_meridiem).displayedValues = arrayOf(
            getString(com.calverex.smart.base.R.string.timer_am),
            getString(com.calverex.smart.base.R.string.timer_pm)
        )
        // The hour range follows the system 12/24-hour setting. mTimeMode must be set here before
        // setNumberPicker or getHour run.
        if (CommonUtil.isTimeMode12Hour(this)) {
            mTimeMode = TIME_MODE.MODE_12
            findViewById<NumberPicker>(R.id.np_hour).maxValue = MAX_HOUR_12
            findViewById<NumberPicker>(R.id.np_hour).minValue = MIN_HOUR_12
        } else {
            mTimeMode = TIME_MODE.MODE_24
            findViewById<NumberPicker>(R.id.np_hour).maxValue = MAX_HOUR_24
            findViewById<NumberPicker>(R.id.np_hour).minValue = MIN_HOUR_24
        }
        findViewById<NumberPicker>(R.id.np_hour).value = NORMAL_HOUR
        // Zero-pads with ASCII digits, so 5 shows as "05" whatever the device locale is.
        findViewById<NumberPicker>(R.id.np_hour).setFormatter { String.format(Locale.US, "%02d", it) }

        findViewById<NumberPicker>(R.id.np_minute).minValue = MIN_MINUTE
        findViewById<NumberPicker>(R.id.np_minute).maxValue = MAX_MINUTE
        findViewById<NumberPicker>(R.id.np_minute).value = NORMAL_MINUTE
        findViewById<NumberPicker>(R.id.np_minute).setFormatter { String.format(Locale.US, "%02d", it) }
    }

    private fun initTitle() {
        title = getString(R.string.remote_reboot_timer)
        // The save item reads the three pickers, converts the hour to 24-hour form, writes
        // "hour:minute" into the bean and starts the update. The outcome arrives through listener.
        setMenu(
            R.menu.panel_toolbar_top_add_alarm,
            Toolbar.OnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_menu_save -> {
                        val hour = getHour(
                            mTimeMode,
                            findViewById<NumberPicker>(R.id.np_hour).value,
                            findViewById<NumberPicker>(R.id.np_meridiem).value
                        )
                        val minute = findViewById<NumberPicker>(R.id.np_minute).value
                        deviceTimerData?.let {
                            // If the bean is null, no time is stored, but the update is still
                            // requested.
                            it.time = CommonUtil.formatTimer(hour) + ":" + CommonUtil.formatTimer(minute)
                        }
                        loadingToast?.show(this)
                        mViewModel.updateDeviceTimer(deviceID!!, deviceTimerData)
                    }
                }
                // Returning false reports the click as not consumed.
                false
            }
        )

        // Colors the whole save title with the theme color by applying a span from 0 to its
        // length.
        mToolBar.menu.findItem(R.id.action_menu_save).let { menuItem ->
            val s = SpannableString(menuItem.title)
            val color = resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1)
            s.setSpan(ForegroundColorSpan(color), 0, s.length, 0)
            menuItem.title = s
        }

        setDisplayHomeAsUpEnabled {
            onBackPressed()
        }
    }

    private fun initView() {
        // Toggling updates both the bean and the view model's status. The status observer then
        // shows or hides the repeat row and the pickers.
        findViewById<SwitchButton>(R.id.timer_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            deviceTimerData?.status = isChecked
            toMutable(mViewModel.status).setValue(isChecked)
        }
        findViewById<AdaptiveItemView>(R.id.tvRemark).setOnClickListener {
            val intent = Intent()
            intent.putExtra("device_timer_loop", deviceTimerData?.loops)
            intent.setClass(this, TimerOptionActivity::class.java)
            // Request code 3 is the one onActivityResult handles to read the chosen loops back.
            ActivityUtils.startActivityForResult(this, intent, 3, 0, false)
        }

        // Only one loading controller is created per activity instance.
        if (loadingToast == null) {
            loadingToast = ThingLoadingToastController.newBuilder()
        }

        // initTimeMode runs before initViewModelListener, so mTimeMode and the picker ranges are
        // already set when the time observer first fills the pickers.
        initTitle()
        initTimeMode()
        initViewModelListener()
    }

    private fun initViewModelListener() {
        mViewModel.defaultPickerTimer.observe(
            this,
            Observer { time ->
                time?.let {
                    setNumberPicker(it)
                }
            }
        )
        mViewModel.loops.observe(
            this,
            Observer {
                it?.let {
                    // Turns the loops value into display text for the repeat row's subtitle.
                    val bean = DeviceRestartUtils.setRepeatShowTime(this, it)
                    findViewById<AdaptiveItemView>(R.id.tvRemark).setSubtitle(bean)
                }
            }
        )
        mViewModel.status.observe(this, Observer {
            it?.let {
                findViewById<SwitchButton>(R.id.timer_switch).setChecked(it)
                // When the timer is off, the repeat row, its title and the picker layout are all
                // set to GONE.
                if (it) {
                    findViewById<AdaptiveItemView>(R.id.tvRemark).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvTimerSelectTitle).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlNp).visibility = View.VISIBLE
                } else {
                    findViewById<AdaptiveItemView>(R.id.tvRemark).visibility = View.GONE
                    findViewById<TextView>(R.id.tvTimerSelectTitle).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rlNp).visibility = View.GONE
                }
            }
        })
    }

    /**
     * Fills the pickers from a 24-hour "hour:minute" string. In 12-hour mode, "00:30" gives 12 AM,
     * "12:15" gives 12 PM and "13:05" gives 1 PM. In 24-hour mode the hour is used as is and the
     * meridiem picker is hidden. A missing colon or non-numeric parts make split[1] or toInt
     * throw.
     */
    private fun setNumberPicker(time: String) {
        val split = time.split(":")
        findViewById<NumberPicker>(R.id.np_minute).value = split[1].toInt()
        var hour = split[0].toInt()
        if (mTimeMode == TIME_MODE.MODE_12) {
            findViewById<NumberPicker>(R.id.np_meridiem).visibility = View.VISIBLE
            if (hour >= 12) {
                hour = if (hour == 12) 12 else hour - 12
                findViewById<NumberPicker>(R.id.np_meridiem).value = 1
            } else {
                hour = if (hour == 0) 12 else hour
                findViewById<NumberPicker>(R.id.np_meridiem).value = 0
            }
        } else {
            findViewById<NumberPicker>(R.id.np_meridiem).visibility = View.GONE
        }
        findViewById<NumberPicker>(R.id.np_hour).value = hour
    }

    // Converts the picked hour to 24-hour form; am_pm is 0 for AM, 1 for PM.
    private fun getHour(mode: TIME_MODE?, hour: Int, am_pm: Int): Int =
        if (mode === TIME_MODE.MODE_12) {
            // For example, 12 PM gives 12, 3 PM gives 15, 12 AM gives 0 and 7 AM gives 7. In
            // 24-hour mode the hour is returned unchanged.
            if (am_pm == 1) {
                if (hour != 12) hour + 12 else 12
            } else {
                if (hour != 12) hour else 0
            }
        } else hour

    /**
     * 界面跳转回调.
     * @param[requestCode] 请求码
     * @param[resultCode] 结果码
     * @param[data] 意图数据实例 [Intent].
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result code other than RESULT_OK, such as leaving the repeat screen with back, keeps
        // the current loops.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                3 -> {
                    data?.let {
                        val loops = data.getStringExtra("device_timer_loop")
                        loops?.let {
                            // Updates the bean, which is what gets saved, and the view model's
                            // loops, whose observer refreshes the subtitle.
                            deviceTimerData?.loops = it
                            toMutable(mViewModel.loops).setValue(it)
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only after a successful save does this set RESULT_OK with the bean, whose mode is set to 1.
     * Otherwise it finishes without setting a result, so the caller sees RESULT_CANCELED.
     */
    override fun onBackPressed() {
        if (isAddOrEditSuccess) {
            deviceTimerData?.let {
                it.mode = 1
            }

            val intent = Intent().apply {
                putExtra("device_timer_data", deviceTimerData)
            }
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views, the toolbar menu and the observers are set up before initData, so they exist when
        // the intent data reaches the view model.
        setContentView(R.layout.activity_device_timer_restart)
        initToolbar()
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener that initData added, so the manager stops calling back into this
        // finished activity.
        DeviceRestartManager.instance.removeDeviceRestartResultListener(deviceID!!, listener)
    }

    override fun getPageName(): String {
        return "DeviceTimerRestartActivity"
    }
}
