package com.calverex.smart.widget.common.timepicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.ThingPicker
import com.calverex.smart.widget.ThingPickerController
import com.calverex.smart.widget.common.timepicker.bean.ThingCommonTimePickerBean
import java.util.Calendar

/**
 * Custom time picker
 */
class ThingCommonTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IThingCommonTimePicker {
    private val TAG = "ThingCommonTimePicker"
    private var pickerAmPm: ThingPicker? = null
    private var pickerHour: ThingPicker? = null
    private var pickerMinute: ThingPicker? = null
    private val ampm = arrayOf(
        context.resources.getString(com.calverex.smart.baseuicomponents.R.string.thing_base_ui_timer_am),
        context.resources.getString(com.calverex.smart.baseuicomponents.R.string.thing_base_ui_timer_pm)
    )
    /**
     * The hour labels are "1".."12", so an hour sits at index value - 1. The minute labels are
     * "0".."59", so a minute sits at index value. For example, minute 30 is at index 30.
     */
    private val hour = getDate(12)
    private val minute = Array(60) { "$it" }

    /**
     * Time picker bean
     */
    private var timePickerBean: ThingCommonTimePickerBean = ThingCommonTimePickerBean()

    /**
     * Property initializers above run first, so ampm, hour, minute and timePickerBean exist before
     * the pickers are built.
     */
    init {
        init(context)
    }

    private fun getDate(count: Int): Array<String> {
        val arrayList = mutableListOf<String>()
        for (i in 1..count) {
            arrayList.add("$i")
        }
        return arrayList.toTypedArray()
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.thing_common_timepicker, this)

        pickerAmPm = findViewById(R.id.picker_ampm)
        pickerHour = findViewById(R.id.picker_hour)
        pickerMinute = findViewById(R.id.picker_minute)
        //ampm
        ThingPickerController.getInstance()
            .setDisplayedData(ampm)
            .setShowItemCount(3)
            .setWrapSelectorWheel(false)
            .setListener { picker: ThingPicker, oldVal: Int, newVal: Int ->
                timePickerBean.selectAmPm = newVal
            }
            .build(pickerAmPm)

        //Hour
        ThingPickerController.getInstance()
            .setDisplayedData(hour)
            .setShowItemCount(5)
            .setWrapSelectorWheel(true)
            .setListener { picker: ThingPicker, oldVal: Int, newVal: Int ->
                timePickerBean.selectHour = hour[newVal].toInt() // Get the selected time
            }
            .build(pickerHour)

        //Minutes
        ThingPickerController.getInstance()
            .setDisplayedData(minute)
            .setShowItemCount(5)
            .setWrapSelectorWheel(true)
            .setListener { picker: ThingPicker, oldVal: Int, newVal: Int ->
                timePickerBean.selectMinute = minute[newVal].toInt()
            }
            .build(pickerMinute)

        // The bean must hold the current time before initDate copies it into the pickers.
        setNowTime()
        initDate()
    }

    private fun initDate() {
        // A null AM/PM selection shows the first item, AM.
        pickerAmPm?.value = timePickerBean.selectAmPm ?: 0
        // The pickers are index-based, so each value is mapped to the position of its label.
        pickerHour?.value = hour.indexOf(timePickerBean.selectHour.toString())
        pickerMinute?.value = minute.indexOf(timePickerBean.selectMinute.toString())
    }

    /**
     * 设置当前时间
     */
    private fun setNowTime() {
        val calendar: Calendar = Calendar.getInstance()
        // Calendar.AM_PM is 0 for AM and 1 for PM, matching the order of ampm.
        timePickerBean.selectAmPm = if (calendar.get(Calendar.AM_PM) == 0) 0 else 1
        // Calendar.HOUR is the 12-hour field and pairs with AM_PM above.
        timePickerBean.selectHour = calendar.get(Calendar.HOUR).let { if (it == 0) 12 else it }
        timePickerBean.selectMinute = calendar.get(Calendar.MINUTE)
    }

    /**
     * Get the current time selected in the custom time picker
     *
     * @return Current time
     */
    override fun getPickerTime(): Int {
        val selectHour = timePickerBean.selectHour ?: 0
        // AM/PM is read from the picker's current position, not from the bean.
        val selectHourResult = if (pickerAmPm?.value == 1) {
            selectHour % 12 + 12
        } else {
            selectHour % 12
        }
        val selectMinute = timePickerBean.selectMinute
        // Example: PM, hour 3, minute 15 gives (3 + 12) * 60 + 15 = 915.
        return selectHourResult * 60 + (selectMinute ?: 0)
    }

    /**
     * Get the current time selected in the custom time picker, the returned entity of the current time
     *
     * @return Selected entity
     */
    override fun getPickerTimeBean(): ThingCommonTimePickerBean {
        // This is the live bean. Later wheel changes keep updating it.
        return timePickerBean
    }

    /**
     * Set the number of minutes when the custom time picker defaults to the time
     *
     * @param currentTime - Number of minutes
     */
    override fun setPickerTime(currentTime: Int) {
        // Example: 915 gives hour 15 and minute 15. Since 15 > 12, this becomes PM with hour 3.
        var hour = currentTime / 60
        val minute = currentTime % 60
        var amPm = 0
        if (hour >= 12) {
            amPm = 1
            hour -= 12
        }
        if (hour == 0) {
            hour = 12
        }
        if (timePickerBean == null) {
            timePickerBean = ThingCommonTimePickerBean()
        }
        timePickerBean.selectAmPm = amPm
        timePickerBean.selectHour = hour
        timePickerBean.selectMinute = minute
        initDate()
    }

    /**
     * Set the time when the custom time picker defaults to the time
     *
     * @param currentTime - Time entity, or null for the current time
     */
    override fun setPickerTime(currentTime: ThingCommonTimePickerBean?) {
        if (currentTime == null) {
            setNowTime()
        } else {
            // The caller's bean is adopted, not copied. Later wheel changes write into it, and
            // getPickerTimeBean returns it.
            timePickerBean = currentTime
        }
        initDate()
    }
}
