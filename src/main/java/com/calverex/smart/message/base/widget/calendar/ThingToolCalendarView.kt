/*
 * A RelativeLayout that wraps an inflated DayPickerView so the user can pick one date or a date
 * range, with months counted from January 2016, and passes the result to listeners. During
 * construction it reads XML attributes into fields, builds a DataModel from those fields and
 * registers callbacks on the picker. The picker callbacks fill selectedDay or selectedDays, and
 * nothing reaches the listener until the owner calls onDaySelect. When scrolling stops, it reports
 * the first day of the top visible month. The fluent setters only store fields, except the
 * least/most day counts, which are also pushed into the live picker model.
 */
package com.calverex.smart.message.base.widget.calendar

import app.device.TextAndConfigUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.message.R
import com.calverex.smart.message.base.widget.calendar.bean.CalendarDay
import com.calverex.smart.message.base.widget.calendar.bean.DataModel
import com.calverex.smart.message.base.widget.calendar.bean.SelectedDays
import java.util.Calendar
import java.util.Collections
import java.util.Date

class ThingToolCalendarView @JvmOverloads  constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), IThingToolCalendarView {
    private val TAG = "ThingToolCalendarView"
    //==================参数======================================
    //自定义参数
    private var title: String? = null
    /**
     * Field initializers are defaults only: when context is non-null, initView overwrites this and
     * the other flags from XML attributes, using their own defaults (false here).
     */
    private var isEnablePreviousDay: Boolean = true
    private var isEnableAfterDay: Boolean = true
    private var isShowTime = false
    private var isAllowSameDay:Boolean = false
    /**
     * Drives most branching. In single mode, selectedDay carries the pick and checkDate skips
     * busy-day filtering. In range mode, a second tap on a day clears it, and startDate/endDate
     * are filtered.
     */
    private var isSingleDateOnly = true
    private var isDisplayTag = false //是否显示tag，默认不显示
    private var defaultTag: String? = null
    private var activateTag: String? = null
    private var startDateTag: String? = null
    private var endDateTag: String? = null
    private var totalDaysTag: String? = null
    private var oneDayTag: String? = null
    private var isBusyDayCanSelect = false
    private var isEndDataCanBeBusyDay = false
    //======================内部参数=============================
    private var leastDaysNum = 1
    private var mostDaysNum = 3650 // 最多选择的日期数量，默认是10年

    /**
     * Both start at the moment of construction. getDayPickViewSelectDays may replace them with
     * null in range mode, and resetDate always does.
     */
    private var startDate: Date? = Calendar.getInstance().time
    private var endDate: Date? = Calendar.getInstance().time
    private var busyDaysList = arrayListOf<SelectedDays<CalendarDay?>>()
    /**
     * Days matched by checkDate and getNearestDay and handed to the DataModel. Only equality and
     * sort order against CalendarDay are used here.
     */
    private var busyDays: ArrayList<CalendarDay> = arrayListOf()
    private val emptyDays: ArrayList<CalendarDay> = arrayListOf()
    /**
     * The range last reported by the picker. It is cleared whenever a single day is tapped, so
     * selectedDays and selectedDay are not both filled by the callbacks.
     */
    private var selectedDays: ArrayList<CalendarDay> = arrayListOf()

    private var dayPickerView: DayPickerView? = null
    private var selectedDay: CalendarDay? = null
    private var onDaySelectedListener: OnCalendarSelectedListener? = null
    private var onDayScrolledListener: OnCalendarScrolledListener? = null




    init {
        initView(context, attrs)
    }

    //==========================接口内容=================================================="

    override fun isEnablePreviousDay(isEnablePreviousDay: Boolean): ThingToolCalendarView {
        this.isEnablePreviousDay = isEnablePreviousDay
        return this
    }

    override fun isShowTag(isShowTag: Boolean): ThingToolCalendarView {
        this.isDisplayTag = isShowTag
        return this
    }

    override fun setDefaultTag(defaultTag: String): ThingToolCalendarView {
        this.defaultTag = defaultTag
        return this
    }

    override fun setActivateTag(activateTag: String): ThingToolCalendarView {
        this.activateTag = activateTag
        return this
    }

    override fun setStartDateTag(startDateTag: String): ThingToolCalendarView {
        this.startDateTag = startDateTag
        return this
    }

    override fun setEndDateTag(endDateTag: String): ThingToolCalendarView {
        this.endDateTag = endDateTag
        return this
    }

    override fun setTotalDaysTag(totalDaysTag: String): ThingToolCalendarView {
        this.totalDaysTag = totalDaysTag
        return this
    }

    override fun setOneDayTag(oneDayTag: String): ThingToolCalendarView {
        this.oneDayTag = oneDayTag
        return this
    }

    override fun isBusyDayCanSelect(isBusyDayCanSelect: Boolean): ThingToolCalendarView {
        this.isBusyDayCanSelect = isBusyDayCanSelect
        return this
    }

    /**
     * Unlike most setters, this one and setMostDaysNum also write into the picker's current
     * DataModel and call updateDataModel. A value set here therefore applies after construction,
     * while flags set through the other setters do not.
     */
    override fun setLeastDaysNum(leastDaysNum: Int): ThingToolCalendarView {
        this.leastDaysNum = leastDaysNum
        val dataModel = dayPickerView?.dataModel
        dataModel?.setLeastDaysNum(leastDaysNum)
        dayPickerView?.updateDataModel(dataModel)
        return this
    }

    override fun setMostDaysNum(mostDaysNum: Int): ThingToolCalendarView {
        this.mostDaysNum = mostDaysNum
        val dataModel = dayPickerView?.dataModel
        dataModel?.setMostDaysNum(mostDaysNum)
        dayPickerView?.updateDataModel(dataModel)
        return this
    }

    override fun isShowTime(isShowTime: Boolean): ThingToolCalendarView {
        this.isShowTime = isShowTime
        return this
    }

    override fun isAllowSameDay(isAllowSameDay: Boolean): ThingToolCalendarView {
        this.isAllowSameDay = isAllowSameDay
        return this
    }

    override fun isEnableAfterDay(isEnableAfterDay: Boolean): ThingToolCalendarView {
        this.isEnableAfterDay = isEnableAfterDay
        return this
    }

    override fun isEndDataCanBeBusyDay(isEndDataCanBeBusyDay: Boolean): ThingToolCalendarView {
        this.isEndDataCanBeBusyDay = isEndDataCanBeBusyDay
        return this
    }

    override fun isSingleDateOnly(isSingleDateOnly: Boolean): ThingToolCalendarView {
        this.isSingleDateOnly = isSingleDateOnly
        return this
    }

    override fun setOnDaySelectedListener(listener: OnCalendarSelectedListener): ThingToolCalendarView {
        this.onDaySelectedListener = listener
        return this
    }

    override fun setOnDayScrolledListener(listener: OnCalendarScrolledListener): ThingToolCalendarView {
        this.onDayScrolledListener = listener
        return this
    }
    //========================接口内容======================================

    //公用方法
    //===========================推断日历日期有效性与否================================
    private fun checkDate(date: Date?): Date? {
        // Returns the date unchanged in single mode, for null, or when there are no busy days. For
        // example, a range start that falls on a listed busy day becomes null, and the end day is
        // then dropped too.
        if (isSingleDateOnly || date == null || busyDays.isEmpty() && busyDaysList.isEmpty()) {
            return date
        }

        // Reached when busyDays is empty but busyDaysList is not: only busyDays is checked
        // against, so the date passes.
        if (busyDays.isEmpty()) return date

        val day = CalendarDay(date.time)
        for (busyDay in busyDays) {
            if (day == busyDay) return null
        }
        return date
    }

    //============================给日期选择控件赋值，加控制================================
    private fun getDayPickViewSelectDays(): SelectedDays<CalendarDay?> {
        // Side effect: in range mode this writes the filtered values back into startDate and
        // endDate, so later calls see the nulled fields.
        if (isSingleDateOnly) { //单日期
            return  SelectedDays(if(startDate==null) null else CalendarDay(startDate!!.time),null)
        }

        //多日期
        startDate = checkDate(startDate)
        endDate = checkDate(endDate)

        // The end is kept only when both ends survive checkDate and
        // CalendarUtils.isContainSpecialDays returns false for busyDays between them. Otherwise
        // the picker shows only a start.
        return SelectedDays(
            if (startDate == null) null else CalendarDay(startDate!!.time),
            if (startDate == null || endDate == null || CalendarUtils.isContainSpecialDays(startDate!!, endDate!!, busyDays)) null else CalendarDay(endDate!!.time)
        )
    }

    //================================获取离日期最近的一天(包括当天)==============================
    private fun getNearestDay(calendarDay: CalendarDay): CalendarDay? {
        // Busy and empty days are merged and sorted. The result depends on where the input sits
        // against the first (earliest) and last (latest) entries.
        val list: MutableList<CalendarDay> = arrayListOf()
        if (busyDays.isNotEmpty()) {
            list.addAll(busyDays)
        }
        if (emptyDays.isNotEmpty()) {
            list.addAll(emptyDays)
        }

        if (list.isEmpty()) {
            return calendarDay
        }
        Collections.sort(list)
        // Example with sorted days 5, 10 and 20. Day 25 is after the last entry and is returned.
        // Day 3 is before the first and gives null. Day 12 lies strictly inside and gives 20. Day
        // 5 or 20 matches neither strict test and gives null.
        return if (calendarDay > list[list.size - 1]) {
            calendarDay
        } else if (calendarDay < list[0]) {
            null
        } else if (calendarDay > list[0] && calendarDay < list[list.size - 1]) {
            list[list.size - 1]
        } else {
            null
        }
    }

    //===========================初始化相关内容============================

    //===========================此处为实际的日历内容==================================
    //==============================日期选择器初始化============================
    private fun initDatePick(attrs: AttributeSet?) {
        // This runs only from the constructor, so most values set later through the fluent setters
        // are not copied into this DataModel.
        val dataModel = DataModel()
        //设置日历的开始和结束时间，选中的日期，最多最少
        dataModel.setYearStart(2016)
        // Month index 0 is January. The count below covers whole years since 2016 plus the current
        // zero-based month. In March 2025, for example, (2025-2016)*12+2 gives 110.
        dataModel.setMonthStart(0)
        dataModel.setMonthCount((Calendar.getInstance()[Calendar.YEAR] - 2016) * 12 + Calendar.getInstance()[Calendar.MONTH])

        // With tags hidden, every tag is set to an empty string rather than the configured text.
        if (isDisplayTag) {
            dataModel.setDefaultTag(defaultTag)
            dataModel.setActivateTag(activateTag)
            dataModel.setStartDateTag(startDateTag)
            dataModel.setEndDateTag(endDateTag)
        } else {
            dataModel.setDefaultTag("")
            dataModel.setActivateTag("")
            dataModel.setStartDateTag("")
            dataModel.setEndDateTag("")
        }
        dataModel.setDisplayTag(isDisplayTag)
        dataModel.setLeastDaysNum(leastDaysNum)
        dataModel.setMostDaysNum(mostDaysNum)
        dataModel.setSingleDateOnly(isSingleDateOnly)
        dataModel.setBusyDayCanSelect(isBusyDayCanSelect)
        dataModel.setBusyDays(busyDays)
        dataModel.setEmptyDays(emptyDays)
        dataModel.setBusyDaysList(busyDaysList)
        dataModel.setShowTime(isShowTime)
        dataModel.setAllowSameDay(isAllowSameDay)
        dataModel.setEnablePreviousDay(isEnablePreviousDay)
        dataModel.setEnableAfterDay(isEnableAfterDay)
        dataModel.setEndDataCanBeBusyDay(isEndDataCanBeBusyDay)
        // Computed last, after the busy and empty lists are set on the model. This call also runs
        // checkDate on startDate and endDate.
        dataModel.setSelectedDays(getDayPickViewSelectDays())
        dayPickerView?.setParameter(dataModel, object : DatePickerController {
            // A finished range replaces the stored list and clears selectedDay, so onDaySelect
            // reports the range.
            override fun onDateRangeSelected(selectedDays: List<CalendarDay>) {
                this@ThingToolCalendarView.selectedDays.clear()
                this@ThingToolCalendarView.selectedDays.addAll(selectedDays)
                this@ThingToolCalendarView.selectedDay = null
            }

            // A single tap drops any stored range and then lets updateDate apply the toggle rule.
            override fun onDayOfMonthSelected(calendarDay: CalendarDay) {
                this@ThingToolCalendarView.selectedDays.clear()
                updateDate(calendarDay)
            }

            override fun alertSelectedFail(even: DatePickerController.FailEven) {
            }
        })

        dayPickerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only once scrolling settles, so each fling produces at most one report.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstVisibleItem =
                        (recyclerView.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition()
                    val calendar = Calendar.getInstance()
                    calendar.set(2016, Calendar.JANUARY, 1)
                    // The visible position is added to January 2016; position 2 gives March 2016.
                    firstVisibleItem?.let { calendar.add(Calendar.MONTH, it) }
                    // Pins the calendar to the first day of the computed month before it is
                    // compared and reported.
                    calendar[Calendar.DATE] = calendar.getActualMinimum(Calendar.DATE)
                    L.d(TAG, firstVisibleItem.toString())
                    L.d(TAG, calendar.time.toString())
                    // The month start is reported only when getNearestDay returns non-null for it,
                    // so months from the first to the last busy or empty day give no callback.
                    if (getNearestDay(CalendarDay(calendar)) != null && onDayScrolledListener != null) {
                        (onDayScrolledListener as OnCalendarScrolledListener).onDayScrolled(calendar.time)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        //属性
        val a = context?.obtainStyledAttributes(attrs, R.styleable.DayPickerView)
        dayPickerView?.setTypedArray(a)
    }

    private fun initUI(attrs: AttributeSet?) {
        //日期选择器
        initDatePick(attrs)
    }

    /**
     * Order matters: the layout is inflated and the picker looked up before attributes are read,
     * and attributes are read before initUI builds the DataModel from the fields.
     */
    private fun initView(context: Context?, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.thing_tool_calendar, this)
        dayPickerView = findViewById(R.id.dpv_calendar)
        //自定义参数获取
        if (context != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.ThingToolCalendarView)
            array.apply {

                title = getString(R.styleable.ThingToolCalendarView_thing_tool_calendar_title)
                isEnablePreviousDay = getBoolean(R.styleable.ThingToolCalendarView_thing_tool_calendar_isEnablePreviousDay, false)
                isEnableAfterDay =  getBoolean(R.styleable.ThingToolCalendarView_thing_tool_calendar_isEnableAfterDay, true)
                isShowTime =  getBoolean(R.styleable.ThingToolCalendarView_thing_tool_calendar_isShowTime,false)

                isAllowSameDay=getBoolean(R.styleable.ThingToolCalendarView_thing_tool_calendar_isAllowSameDay,false)
                isSingleDateOnly=getBoolean(R.styleable.ThingToolCalendarView_thing_tool_calendar_isSingleDateOnly,true)

                isDisplayTag =  getBoolean(R.styleable.ThingToolCalendarView_thing_tool_calendar_isDisplayTag,false)
                defaultTag =  getString(R.styleable.ThingToolCalendarView_thing_tool_calendar_defaultTag)
                activateTag =  getString(R.styleable.ThingToolCalendarView_thing_tool_calendar_activateTag)
                startDateTag =  getString(R.styleable.ThingToolCalendarView_thing_tool_calendar_startDateTag)
                endDateTag =  getString(R.styleable.ThingToolCalendarView_thing_tool_calendar_endDateTag)
                totalDaysTag =  getString(R.styleable.ThingToolCalendarView_thing_tool_calendar_totalDaysTag)
                oneDayTag =  getString(R.styleable.ThingToolCalendarView_thing_tool_calendar_oneDayTag)

                isBusyDayCanSelect =  getBoolean(R.styleable.ThingToolCalendarView_thing_tool_calendar_isHolidaysCanSelect,false)
                isEndDataCanBeBusyDay =  getBoolean(R.styleable.ThingToolCalendarView_thing_tool_calendar_isEndDataCanBeBusyDay, false)
            }
            // The TypedArray is recycled right after the fields are copied out of it. It must not
            // be read after this point.
            array.recycle()
            // Falls back to a string resource when no title attribute is given. This branch is
            // skipped when context is null.
            if (title==null) {
                title = context.resources.getString(R.string.thing_ui_tool_clanedar_calendar_select_day)
            }
        }

        initUI(attrs) //初始化内容
        initListener()
    }

    private fun initListener() {
    }

    private fun updateDate(calendarDay: CalendarDay) {
        // In range mode, tapping the same instant twice clears the pick. For example, a tap on day
        // 8 sets it, and a second tap on day 8 sets selectedDay back to null.
        if (!isSingleDateOnly) { //如果需要日期范围的时候
            //点击自己不成立
            if (selectedDay != null && selectedDay!!.date.time == calendarDay.date.time) {
                selectedDay = null
            } else {
                selectedDay = calendarDay
            }
        } else {
            selectedDay = calendarDay
        }
    }

    /**
     * Pushes the current busy and empty days and a freshly filtered selection into the live model.
     * This also rewrites startDate and endDate through checkDate.
     */
    private fun updateDayPickerView() {
        val dataModel = dayPickerView?.dataModel
        dataModel?.setBusyDays(busyDays)
        dataModel?.setEmptyDays(emptyDays)
        dataModel?.setSelectedDays(getDayPickViewSelectDays())
        dayPickerView?.updateDataModel(dataModel)
    }

    fun setSelectedRangeCenterBgColor(opaque: Boolean) {
            dayPickerView?.setSelectedRangeCenterBgColor(opaque)
    }

    /**
     * Clears the stored dates, the picker selection and both local selection holders. The !!
     * operator throws if no dpv_calendar view was found.
     */
    fun resetDate() {
        startDate = null as Date?
        endDate = null as Date?
        val dataModel = dayPickerView!!.getDataModel()
        dataModel.setSelectedDays(SelectedDays(null, null))
        dayPickerView!!.setDataModel(dataModel)
        selectedDays.clear()
        selectedDay = null
    }

    /**
     * Delivery follows a fixed priority: a single selectedDay goes to onDaySelected. Otherwise, a
     * non-empty range is sent as its first item plus the item that TextAndConfigUtils.getFromEnd
     * returns for offset 1. With nothing selected, onDaysSelected gets two nulls. Without a
     * listener, nothing is sent.
     */
    fun onDaySelect() {
        if (onDaySelectedListener != null) {
            if (selectedDay != null) {
                L.d(TAG, selectedDay!!.date.toString())
                onDaySelectedListener!!.onDaySelected(selectedDay!!.date)
            } else if (selectedDays != null && !selectedDays.isEmpty()) {
                L.d(TAG, selectedDays[0].date.toString())
                L.d(TAG, (TextAndConfigUtils.getFromEnd(selectedDays, 1) as CalendarDay).date.toString())
                onDaySelectedListener!!.onDaysSelected(
                    selectedDays[0].date, (TextAndConfigUtils.getFromEnd(selectedDays, 1) as CalendarDay).date
                )
            } else {
                onDaySelectedListener!!.onDaysSelected(null, null)
            }
        }
    }
}
