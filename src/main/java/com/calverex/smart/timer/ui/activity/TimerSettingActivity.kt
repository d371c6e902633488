/*
 * Hosts the screen for adding or editing one alarm timer: hour, minute and AM/PM pickers, a repeat
 * row, a remark row, a push switch and a list of items to set. Its state lives in a
 * TimerSettingViewModel, and the activity observes that model's LiveData fields. Each field is
 * observed with a TimerSettingObserver given an integer code, and the companion's static helpers
 * take the activity as a parameter to update its private views and fields. onCreate must build the
 * view model and register observers before initExtraData hands it the intent data and builds the
 * title and pickers.
 */
package com.calverex.smart.timer.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.base.utils.ThingTimeUtils
import com.calverex.smart.crashcaught.report.api.ThingCrashService
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.adapter.TimerDpListAdapter
import com.calverex.smart.timer.ui.enums.TIME_MODE
import com.calverex.smart.timer.ui.viewmodel.TimerSettingViewModel
import com.calverex.smart.uispecs.component.AdaptiveItemView
import com.calverex.smart.uispecs.component.NumberPicker
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.TimeZoneUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.loading.ThingLoadingToastController
import com.calverex.smart.widget.loading.api.IThingLoadingToastController
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.base.activity.InternalActivity
import com.calverex.stencil.bean.AlarmTimerWrapperBean
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class TimerSettingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in initViewModel and read by nearly every method; it is open so a subclass can supply
     * its own view model.
     */
    open var mViewModel : TimerSettingViewModel? = null
    @JvmField
    protected var mTimerDpListAdapter: TimerDpListAdapter? = null
    private var mTaskName: String? = null
    /**
     * Non-zero hides the repeat row in initView; read from the intent with default 0.
     */
    private var mRepeatMode = 0
    @JvmField
    protected var alarmBean: AlarmTimerWrapperBean? = null
    /**
     * Zero means the toolbar keeps its theme background; any other value is applied in initTitle
     * and passed on to the repeat screen.
     */
    private var mTitleColor = 0
    /**
     * Picker bounds: 24-hour mode spans 0..23 and 12-hour mode 1..12, minutes span 0..59, and a
     * new timer starts at 08:00, which lies inside both hour ranges.
     */
    private val MAX_HOUR_24 = 23
    private val MAX_HOUR_12 = 12
    private val MIN_HOUR_12 = 1
    private var MIN_HOUR_24 = 0
    private val NORMAL_HOUR = 8
    private val MAX_MINUTE = 59
    private var NORMAL_MINUTE = 0
    private var MIN_MINUTE = 0
    /**
     * Chosen in initTimeMode from the system 12/24-hour setting; setNumberPicker uses it to
     * convert stored times, and the save action passes it with the raw picker values.
     */
    private var mTimeMode: TIME_MODE = TIME_MODE.MODE_24
    private var mLoadingDialog: IThingLoadingToastController? = null
    /**
     * The getter runs on every read, calling the repository manager again each time; it is read
     * once, in initExtraData.
     */
    open val repository: ITimerSettingRepository
        get() = TimerRepositoryManager.getNewTimerSettingRepository(ThingTimerService())

    override fun getPageName(): String {
        return "TimerSettingActivity"
    }

    open fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(TimerSettingViewModel::class.java)
    }

    open fun initViewModelListener() {
        // Each LiveData gets its own observer tagged with an integer code, except crashError,
        // which uses the string observer.
        mViewModel?.timerMode?.observe(this, TimerSettingObserver(this, 0))
        mViewModel?.defaltPickerTimer?.observe(this, TimerSettingObserver(this, 10))
        mViewModel?.nullDevice?.observe(this, TimerSettingObserver(this, 11))
        mViewModel?.deviceBean?.observe(this, TimerSettingObserver(this, 12))
        mViewModel?.gcmTip?.observe(this, TimerSettingObserver(this, 13))
        mViewModel?.showLoding?.observe(this, TimerSettingObserver(this, 1))
        mViewModel?.showErrorTip?.observe(this, TimerSettingObserver(this, 2))
        mViewModel?.isSupporPush?.observe(this, TimerSettingObserver(this, 3))
        mViewModel?.remark?.observe(this, TimerSettingObserver(this, 4))
        mViewModel?.loops?.observe(this, TimerSettingObserver(this, 5))
        mViewModel?.alarmDpList?.observe(this, TimerSettingObserver(this, 6))
        mViewModel?.isGroup?.observe(this, TimerSettingObserver(this, 7))
        mViewModel?.isAppPush?.observe(this, TimerSettingObserver(this, 8))
        mViewModel?.crashError?.observe(this, TimerSettingStringObserver())
        mViewModel?.finishActivity?.observe(this, TimerSettingObserver(this, 9))
    }

    /**
     * Missing extras fall back to defaults: an empty task name, repeat mode 0 and title color 0.
     * initTitle and initView run here rather than in onCreate, so they see mTitleColor and
     * mRepeatMode already read.
     */
    open fun initExtraData() {
        mTaskName = intent.getStringExtra("extra_task_name")
        if (mTaskName == null) {
            mTaskName = ""
        }
        mRepeatMode = intent.getIntExtra("extra_repeat_mode", 0)
        mTitleColor = intent.getIntExtra("extra_title_background_color", 0)
        //有可能是编辑定时器，带回来的数据
        alarmBean = intent.getParcelableExtra(GWTIMER)
        // With no timer passed in, a blank wrapper with mode 0 and an empty AlarmTimerBean is
        // used, so the view model always receives a non-null bean.
        if (alarmBean == null) {
            alarmBean = AlarmTimerWrapperBean()
            alarmBean!!.mode = 0
            alarmBean!!.alarmTimerBean = AlarmTimerBean()
        }
        mViewModel?.initData(alarmBean, mTaskName, repository)
        initTitle()
        initView()
    }

    open fun initData() {}

    /**
     * The order matters: views must exist before initListener calls findViewById, and the view
     * model and its observers must exist before initExtraData calls initData on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.panel_activity_setting_alarm)
        initToolbar()
        hideTitleBarLine()
        initListener()
        initViewModel()
        initViewModelListener()
        initExtraData()
        initData()
    }

    /**
     * Makes the tip visible and fills the resource text's format placeholder with the offset
     * TimeZoneUtils gives for the timezone id.
     */
    private fun initGCMTip(timezoneId: String) {
        InternalActivity.setViewVisible(findViewById<TextView>(R.id.tv_gcm_tip))
        val content =
            getString(com.calverex.smart.base.R.string.thing_tp_timer_zone_remian)
        val offset = TimeZoneUtils.getTimezoneGCMById(timezoneId)
        val tipText = String.format(content, offset)
        findViewById<TextView>(R.id.tv_gcm_tip).text = tipText
    }

    private fun initListener() {
        findViewById<RelativeLayout>(R.id.rl_remark).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_add_alarm_repeat_layout).setOnClickListener(this)
    }

    /**
     * The save item passes the current mode and the hour, minute and meridiem picker values to the
     * view model, and the listener returns false so the click is not reported as consumed.
     */
    private fun initTitle() {
        setMenu(
            R.menu.panel_toolbar_top_add_alarm,
            MenuItem.OnMenuItemClickListener { item ->
                if (item.itemId == R.id.action_menu_save) {
                    if (mViewModel != null) mViewModel!!.savaTimer(
                        mTimeMode,
                        findViewById<NumberPicker>(R.id.np_hour).value,
                        findViewById<NumberPicker>(R.id.np_minute).value,
                        findViewById<NumberPicker>(R.id.np_meridiem).value
                    )
                }
                false
            }
        )
        // Recolors the save item's title by wrapping it in a SpannableString whose color span
        // covers the whole text.
        val menuItem = mToolBar.menu.findItem(R.id.action_menu_save)
        val menuTitle = SpannableString(menuItem.title)
        menuTitle.setSpan(
            ForegroundColorSpan(
                this@TimerSettingActivity.getResources()
                    .getColor(
                        com.calverex.smart.theme.R.color.primary_button_bg_color
                    )
            ),
            0,
            menuTitle.length,
            0
        )
        menuItem.title = menuTitle
        setDisplayHomeAsUpEnabled()
        if (mTitleColor != 0) {
            mToolBar.setBackgroundColor(mTitleColor)
        }
    }

    private fun initView() {
        findViewById<SwitchButton>(R.id.timer_switch).setOnCheckedChangeListener { button, isChecked ->
            onTimerSwitchChanged(
                this,
                button,
                isChecked
            )
        }
        if (mRepeatMode != 0) {
            findViewById<RelativeLayout>(R.id.rl_add_alarm_repeat_layout).visibility = View.GONE
        }
        initTimeMode()
    }

    /**
     * The meridiem picker uses 0 for AM and 1 for PM, matching the order of its displayed labels;
     * typing into it is disabled.
     */
    private fun initTimeMode() {
        // am pm 设置
        findViewById<NumberPicker>(R.id.np_meridiem).maxValue = 1
        findViewById<NumberPicker>(R.id.np_meridiem).minValue = 0
        findViewById<NumberPicker>(R.id.np_meridiem).value = 0
        findViewById<NumberPicker>(R.id.np_meridiem).disableInput()
        findViewById<NumberPicker>(R.id.np_meridiem).displayedValues = arrayOf(
            getString(com.calverex.smart.base.R.string.timer_am),
            getString(com.calverex.smart.base.R.string.timer_pm)
        )
        // 时间设置
        if (ThingTimeUtils.isTimeMode12Hour()) {
            mTimeMode = TIME_MODE.MODE_12
            findViewById<NumberPicker>(R.id.np_hour).maxValue = MAX_HOUR_12
            findViewById<NumberPicker>(R.id.np_hour).minValue = MIN_HOUR_12
        } else {
            mTimeMode = TIME_MODE.MODE_24
            findViewById<NumberPicker>(R.id.np_hour).maxValue = MAX_HOUR_24
            findViewById<NumberPicker>(R.id.np_hour).minValue = MIN_HOUR_24
        }
        findViewById<NumberPicker>(R.id.np_hour).value = NORMAL_HOUR
        // Both formatters zero-pad to two digits with Locale.US, so 5 shows as "05" in any locale.
        findViewById<NumberPicker>(R.id.np_hour).setFormatter { formatHour(it) }
        findViewById<NumberPicker>(R.id.np_minute).minValue = MIN_MINUTE
        findViewById<NumberPicker>(R.id.np_minute).maxValue = MAX_MINUTE
        findViewById<NumberPicker>(R.id.np_minute).value = NORMAL_MINUTE
        findViewById<NumberPicker>(R.id.np_minute).setFormatter { formatMinute(it) }
    }

    /**
     * Exactly these four seven-character patterns map to fixed string resources; any other pattern
     * is turned into text by CommonUtil.getRepeatString.
     */
    private fun setRepeatShowTime(mode: String) {
        if ("0111110" == mode) {
            findViewById<TextView>(R.id.tv_add_alarm_repeat_setting).setText(com.calverex.smart.base.R.string.weekday)
        } else if ("1000001" == mode) {
            findViewById<TextView>(R.id.tv_add_alarm_repeat_setting).setText(com.calverex.smart.base.R.string.weekend)
        } else if ("1111111" == mode) {
            findViewById<TextView>(R.id.tv_add_alarm_repeat_setting).setText(com.calverex.smart.base.R.string.everyday)
        } else if ("0000000" == mode) {
            findViewById<TextView>(R.id.tv_add_alarm_repeat_setting).setText(com.calverex.smart.base.R.string.clock_timer_once)
        } else {
            findViewById<TextView>(R.id.tv_add_alarm_repeat_setting).text = CommonUtil.getRepeatString(this, mode)
        }
    }

    /**
     * Expects "H:M" with integer parts; a string without a colon throws IndexOutOfBounds and
     * non-numeric parts throw NumberFormatException.
     */
    private fun setNumberPicker(time: String) {
        val times = time.split(":").toTypedArray()
        val minute = times[1].toInt()
        findViewById<NumberPicker>(R.id.np_minute).value = minute
        var hour = times[0].toInt()
        // In 12-hour mode a 24-hour value is converted: "13:05" becomes hour 1 with PM, "12:30"
        // stays 12 with PM, and "00:30" becomes 12 with AM; in 24-hour mode the hour is kept and
        // the meridiem picker is hidden.
        if (mTimeMode == TIME_MODE.MODE_12) {
            findViewById<NumberPicker>(R.id.np_meridiem).visibility = View.VISIBLE
            if (hour >= 12) {
                hour = when (hour) {
                    12 -> 12
                    else -> hour - 12
                }
                findViewById<NumberPicker>(R.id.np_meridiem).value = 1
            } else {
                hour = when (hour) {
                    0 -> 12
                    else -> hour
                }
                findViewById<NumberPicker>(R.id.np_meridiem).value = 0
            }
        } else {
            findViewById<NumberPicker>(R.id.np_meridiem).visibility = View.GONE
        }
        findViewById<NumberPicker>(R.id.np_hour).value = hour
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens an input dialog prefilled with the current remark; the entered text goes to
            // the view model's saveListener rather than back through this activity.
            R.id.rl_remark -> {
                val title = this@TimerSettingActivity.getResources()
                    .getString(com.calverex.smart.base.R.string.thing_share_edit_alias)
                FamilyDialogUtils.showInputDialog(
                    this@TimerSettingActivity, title, "",
                    "", mViewModel?.remark?.value, mViewModel?.saveListener
                )
            }

            // Opens the repeat-day screen with the current loops pattern and title color under
            // request code 3; its answer arrives in onActivityResult.
            R.id.rl_add_alarm_repeat_layout -> {
                val bundle = Bundle()
                bundle.putString(
                    "extra_choose_day_mode",
                    mViewModel?.loops?.value
                )
                bundle.putInt(
                    "extra_title_background_color",
                    mTitleColor
                )
                UrlRouter.execute(
                    UrlRouter.makeBuilder(
                        this,
                        "alarmOptionActivity",
                        bundle,
                        3
                    )
                )
            }

            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are handled only on RESULT_OK; cancelled screens leave the timer unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // The chosen day pattern comes back under the same key it was sent with and is
                // stored via savaLoop.
                3 -> if (data != null) {
                    val choosedays = data.getStringExtra("extra_choose_day_mode")
                    if (choosedays != null) {
                        mViewModel?.savaLoop(choosedays)
                    }
                }

                4 -> {
                    // When data is present but a key is missing, the position defaults to 0; with
                    // no data both positions stay null and nothing happens.
                    val currentPosition =
                        if (data != null) data.getIntExtra("currentPosition", 0) else null
                    val selectedPosition = if (data != null) data.getIntExtra(
                        "selectedPosition", 0
                    ) else null

                    if (currentPosition != null && selectedPosition != null) {
                        val rv = findViewById<RecyclerView>(R.id.rv_add_alarm_list)
                        // Returns null when the row is not currently laid out, in which case the
                        // adapter is not asked to update.
                        val holder = rv.findViewHolderForLayoutPosition(currentPosition)
                        val rootView = holder?.itemView
                        if (rootView != null) mTimerDpListAdapter?.UpdateSelect(
                            currentPosition, selectedPosition, rootView
                        )
                    }

                }
            }
        }
        // super is called after handling, for every request code and result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        @JvmStatic
        fun setRemarkSubtitle(activity: TimerSettingActivity, s: String?) {
            activity.findViewById<AdaptiveItemView>(R.id.tv_remark).setSubtitle(s)

        }

        @JvmStatic
        fun reportCrash(s: String) {
            (MicroContext.getServiceManager()
                .findServiceByInterface(ThingCrashService::class.java.name) as ThingCrashService)
                .reportJavaCrash(
                    ThingSdk.getApplication().applicationContext,
                    hashMapOf<String, Any>("crash" to s)
                )
        }

        /**
         * Adds a divider decoration, builds the adapter over the given list, and stores it on the
         * activity so onActivityResult can reach it later.
         */
        @JvmStatic
        fun showDpList(activity: TimerSettingActivity, list: MutableList<Any>) {
            //加载定时项目列表
            activity.findViewById<RecyclerView>(R.id.rv_add_alarm_list).addItemDecoration(
                HorizontalDividerItemDecoration.Builder(activity).color(
                    activity.resources.getColor(
                        com.calverex.smart.theme.R.color.thing_theme_color_b6_n7
                    )
                )
                    .sizeResId(com.calverex.smart.base.R.dimen.single_pix).build()
            )
            activity.mTimerDpListAdapter =
                TimerDpListAdapter(activity, R.layout.panel_list_item_setting, list)
            activity.findViewById<RecyclerView>(R.id.rv_add_alarm_list).adapter =
                activity.mTimerDpListAdapter
        }

        @JvmStatic
        fun setSwitchChecked(activity: TimerSettingActivity, b: Boolean) {
            //设置switch值
            val data: Boolean = b;
            activity.findViewById<SwitchButton>(R.id.timer_switch).setChecked(data)
        }

        fun formatHour(i: Int): String {
            return String.format(Locale.US, "%02d", i)
        }

        fun formatMinute(i: Int): String {
            return String.format(Locale.US, "%02d", i)
        }

        /**
         * Stores the switch state on the view model as it changes; the view model reads it when
         * the timer is saved.
         */
        fun onTimerSwitchChanged(activity: TimerSettingActivity, button: CompoundButton, z: Boolean) {
            activity.mViewModel?.switchStatus = z
        }

        @JvmStatic
        fun showErrorTip(activity: TimerSettingActivity, result: Result) {
            NetworkErrorHandler.showErrorTip(
                activity,
                result.errorCode, result.error
            )
        }

        @JvmStatic
        fun showGcmTip(activity: TimerSettingActivity, s: String) {
            activity.initGCMTip(s)
        }

        /**
         * Zero selects the "add" title and any other value selects the "edit" title; a null
         * argument also compares unequal to 0, so it shows the edit title.
         */
        @JvmStatic
        fun updateTitleByMode(activity: TimerSettingActivity, integer: Int?) {
            val taskId = integer
            if (taskId != 0) {
                activity.title = activity.getString(com.calverex.smart.base.R.string.edit_timer)
            } else {
                activity.title = activity.getString(com.calverex.smart.base.R.string.add_alarm_timer)
            }
        }

        @JvmStatic
        fun updateTimePicker(activity: TimerSettingActivity, s: String) {
            activity.setNumberPicker(s)
        }

        /**
         * Only a true value acts: a toast is shown, then a coroutine in the view model's scope
         * waits 15 000 ms before finishing the activity.
         */
        @JvmStatic
        fun handleDeviceUnbound(activity: TimerSettingActivity, b: Boolean) {
            val finish: Boolean = b;
            if (finish) {
                ToastUtil.shortToast(
                    activity, com.calverex.smart.base.R.string.device_has_unbinded
                )
                //倒计时15s结束页面，使用协程
                activity.mViewModel?.viewModelScope?.launch {
                    delay(15.toLong() * 1000)
                    activity.finish()
                }
            }
        }

        /**
         * RESULT_OK is set before leaving so the calling screen sees success when this activity
         * closes through onBackPressed.
         */
        @JvmStatic
        fun finishWithResult(activity: TimerSettingActivity, b: Boolean?) {
            activity.setResult(Activity.RESULT_OK)
            activity.onBackPressed()
        }

        /**
         * This is the only helper that makes the switch row visible; checkDeviceTimezone and
         * hideSwitchForGroup can only hide it.
         */
        @JvmStatic
        fun updateSupportPushVisibility(activity: TimerSettingActivity, b: Boolean) {
            val supporPush: Boolean = b;
            if (supporPush) {
                activity.findViewById<RelativeLayout>(R.id.rl_timer_switch).visibility = View.VISIBLE
                L.i(
                    "Timer_debug",
                    "isSupporPush:" + activity.mViewModel?.isSupporPush + ",visible"
                )
            } else {
                activity.findViewById<RelativeLayout>(R.id.rl_timer_switch).visibility = View.GONE
                L.i("Timer_debug", "isSupporPush:" + activity.mViewModel?.isSupporPush + ",gone")
            }
        }

        @JvmStatic
        fun checkDeviceTimezone(activity: TimerSettingActivity, devBean: DeviceBean) {
            // A device with an empty timezone id asks the view model to update it, except for
            // shared devices; a virtual device also has its switch row hidden.
            if (devBean.timezoneId.isEmpty() && !devBean.isShare) {
                activity.mViewModel?.updateDevTimeZone(devBean.devId)
            }
            if (devBean.isVirtual) {
                activity.findViewById<RelativeLayout>(R.id.rl_timer_switch).visibility = View.GONE
                L.i("Timer_debug", "isVirtual:" + devBean.isVirtual + ",gone")
            }
        }

        @JvmStatic
        fun updateRepeatText(activity: TimerSettingActivity, s: String) {
            activity.setRepeatShowTime(s)
        }

        @JvmStatic
        fun hideSwitchForGroup(activity: TimerSettingActivity, b: Boolean) {
            val group: Boolean = b;
            if (group) {
                activity.findViewById<RelativeLayout>(R.id.rl_timer_switch).visibility = View.GONE
                L.i("Timer_debug", "isGroup:" + activity.mViewModel?.isGroup + ",gone")
            }
        }

        /**
         * Showing builds a fresh loading controller and stores it; hiding dismisses whichever
         * controller was stored last, and does nothing if none was ever shown.
         */
        @JvmStatic
        fun toggleLoadingDialog(activity: TimerSettingActivity, b: Boolean) {
            val showLoding: Boolean = b;
            if (showLoding) {
                activity.mLoadingDialog = ThingLoadingToastController.newBuilder()
                if (activity.mLoadingDialog != null) {
                    activity.mLoadingDialog!!.show(activity)
                }
            } else {
                if (activity.mLoadingDialog != null) {
                    activity.mLoadingDialog!!.dismiss()
                }
            }
        }

        /**
         * Intent key under which a timer to edit is passed in; initExtraData reads the parcelable
         * from it.
         */
        const val GWTIMER = "GWTIMER"
    }
}
