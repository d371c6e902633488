/*
 * Draws one month of a day picker as a custom View. It shows a left-aligned month-and-year title
 * and a grid of day numbers, marking today, the chosen start and end dates, the band between them,
 * busy and invalid days, and days outside the allowed past or future, with optional text tags
 * under the numbers. The constructor takes colours and sizes from the TypedArray, falling back to
 * theme resources, and takes day lists and flags from the DataModel; initView then builds the
 * Paints from them. setMonthParams must run before measuring or drawing, because it fixes the
 * month, week start, cell and row counts and today's cell, while onSizeChanged supplies the width
 * that both drawMonthCell and getDayFromLocation divide into columns. A finger lifted over a cell
 * is mapped back to a day and checked against invalid, busy and out-of-range days before the
 * listener hears of it.
 */
package com.calverex.smart.message.base.widget.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.widget.calendar.bean.CalendarDay;
import com.calverex.smart.message.base.widget.calendar.bean.DataModel;
import com.calverex.smart.message.base.widget.calendar.bean.SelectedDays;

import java.security.InvalidParameterException;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

class SimpleMonthView extends View {
    /**
     * Keys of the map read by setMonthParams. Month and year are required and must be Integer
     * values, the three selection keys hold CalendarDay values, and the week start holds a
     * Calendar day-of-week constant.
     */
    public static final String VIEW_PARAMS_SELECTED_BEGIN_DATE = "selected_begin_date";
    public static final String VIEW_PARAMS_SELECTED_LAST_DATE = "selected_last_date";
    public static final String VIEW_PARAMS_WEEK_START = "week_start";
    public static final String VIEW_PARAMS_MONTH = "month";
    public static final String VIEW_PARAMS_YEAR = "year";
    public static final String VIEW_PARAMS_NEAREST_DATE = "mNearestDay";
    /**
     * Alpha, out of 255, used for today's circle, the busy and invalid backgrounds and the
     * see-through range band. It must be applied after setColor, because setColor replaces the
     * alpha with the colour's own.
     */
    private static final int SELECTED_CIRCLE_ALPHA = 25;

    /**
     * Ring width and ring gap in dp, converted by dp2px inside getRadius. The gap is
     * CIRCLE_LINE_SIZE_PADDING normally and CIRCLE_LINE_SIZE_PADDING_TAH when tags are shown.
     */
    private final int CIRCLE_LINE_SIZE = 1;
    private final float CIRCLE_LINE_SIZE_PADDING =3.0f;
    private final float CIRCLE_LINE_SIZE_PADDING_TAH =1.5f;
    /**
     * These sizes are static, but the constructor writes most of them from its TypedArray, so each
     * new view overwrites them for every existing view. The initializer values here hold only
     * until the first construction.
     */
    protected static int DEFAULT_HEIGHT = 40;
    protected static int MIN_HEIGHT = 10;
    protected static int MONTH_HEADER_SIZE;
    protected static int DAY_SELECTED_RECT_SIZE;
    protected static int DAY_SELECTED_RECT_SIZE_WITH_TAG;
    protected static int MINI_DAY_NUMBER_TEXT_SIZE;
    private static int TAG_TEXT_SIZE;
    protected static int YEAR_MONTH_TEXT_SIZE;
    protected static int WEEK_TEXT_SIZE;
    protected static int ROW_SEPARATOR = 8;

    protected static final int DEFAULT_NUM_ROWS = 6;
    protected Paint mYearMonthPaint;
    protected Paint mWeekTextPaint;
    protected Paint mBusyDayBgPaint;
    protected Paint mInValidDayBgPaint;
    protected Paint mSelectedDayBgPaint;
    protected Paint mDayTextPaint;
    protected Paint mTagTextPaint;
    protected Paint mSelectedRangeCenterBgPaint;
    /**
     * Inset on both sides of the grid. The drawing formulas and the hit-test formula both subtract
     * it from mWidth and must stay in step.
     */
    protected int mPadding = 0;
    /**
     * Vertical step between week rows, equal to the cell height plus the separator; it is set once
     * in the constructor.
     */
    protected int mRowHeight;
    /**
     * Set only in onSizeChanged, so it is zero before the first layout, and until then every
     * column position collapses to mPadding.
     */
    protected int mWidth;
    /**
     * Month index as used by Calendar.MONTH and Time.month, where January is 0; getDayFromLocation
     * rejects anything outside 0 to 11.
     */
    protected int mMonth;
    protected int mYear;
    /**
     * Filled by setMonthParams: whether the shown month contains today and, if so, which day
     * number it is. mToday stays -1 otherwise.
     */
    protected boolean mHasToday = false;
    protected boolean mAllowSameDay;
    protected boolean busyDayCanSelect= false;
    protected boolean singleDateOnly= false;
    private boolean selectEndDateOnly= false;
    protected int mToday = -1;
    /**
     * Calendar day-of-week constant for the first column, where SUNDAY is 1. setMonthParams
     * replaces it with the map value or with the calendar's own first day of the week.
     */
    protected int mWeekStart = 1;
    /**
     * Columns per week row; findDayOffset and the column wrap in drawMonthCell use it as the
     * modulus.
     */
    protected int mNumDays = 7;
    /**
     * Number of days in the shown month, set by setMonthParams; drawMonthCell draws exactly this
     * many cells.
     */
    protected int mNumCells;
    /**
     * Day of week of the 1st of the month, as a Calendar constant read from mCalendar in
     * setMonthParams.
     */
    private int mDayOfWeekStart = 0;
    /**
     * Week rows this month needs, from calculateNumRows; onMeasure multiplies it by mRowHeight.
     */
    private int mNumRows;
    /**
     * When a flag is false, days on that side of today get a grey number with no busy, invalid or
     * tag marks, and onDayClick drops taps on them.
     */
    private boolean isPrevDayEnabled;
    private boolean isAfterDayEnabled;
    private int mLeastDaysNum;
    private int mMostDaysNum;
    protected int mLayoutMarginLeft;
    protected int mLayoutMarginRight;
    protected int mViewBgColor;
    /**
     * Written as side effects of every getRadius call and read by drawSameDayCircleBg, which calls
     * getRadius first so both values are current.
     */
    private int loopSize;
    private int lineSize;
    protected int mYearMonthTextColor;
    protected int mWeekTextColor;
    protected int mDayTextColor;
    protected int mTagTextColor;
    protected int mPreviousDayTextColor;
    protected int mSelectedDaysBgColor;
    /**
     * Chooses between an opaque band with white text and a translucent band with the normal text
     * colours for days between start and end.
     */
    protected boolean mSelectedRangeCenterOpaque = false;
    protected int mSelectedDayTextColor;
    protected int mBusyDaysBgColor;
    protected int mInValidDaysBgColor;
    protected int mBusyDaysTextColor;
    protected int mInValidDaysTextColor;
    /**
     * Weekday names for the locale that is the default at construction.
     */
    private DateFormatSymbols mDateFormatSymbols = new DateFormatSymbols();
    private final StringBuilder mStringBuilder;

    /**
     * These lists come from the DataModel and are walked with for-each during drawing and touch
     * handling, so mInvalidDays, mBusyDays and mCalendarTags must not be null. mEmptyDays is
     * checked for null before use.
     */
    private List<CalendarDay> mInvalidDays;
    private List<CalendarDay> mBusyDays;
    /**
     * Busy date ranges; a day's membership is tested through
     * TimeCalendarUtil.isInBusyDaysListRange rather than by equality.
     */
    private List<SelectedDays<CalendarDay>> busyDaysList;
    private List<CalendarDay> mEmptyDays;
    private List<CalendarDay> mCalendarTags;

    /**
     * Tag drawn under ordinary cells that have no entry in mCalendarTags, and attached to any
     * tapped day that has none.
     */
    @SuppressLint("JavaChineseString")
    private String mDefaultTag;
    private boolean mIsDisplayTag;
    /**
     * Tag drawn under busy and invalid days when tags are displayed.
     */
    private String mActivateTag;

    /**
     * Tags drawn under the start and end cells; the start tag is skipped when selectEndDateOnly is
     * set.
     */
    private String mStartDateTag;
    private String mEndDateTag;
    private boolean isShowTime = false;

    /**
     * Snapshot of the current date, taken once at construction; every today, past and future test
     * compares against it.
     */
    final Time today;
    /**
     * After setMonthParams this holds the 1st of the shown month, and the title is formatted from
     * it.
     */
    private final Calendar mCalendar;
    private final Calendar mDayLabelCalendar;
    private OnDayClickListener mOnDayClickListener;

    /**
     * Current selection, taken from the params map; either may be null. When mEndDate is set,
     * mStartDate must be set too, because the end-date branch of drawMonthCell calls
     * mStartDate.equals.
     */
    CalendarDay mStartDate;
    CalendarDay mEndDate;
    /**
     * While only a start is chosen, this day stays tappable and keeps plain text even if it is
     * busy or invalid. When it equals the chosen end, its busy or invalid mark gives way to the
     * end tag.
     */
    private CalendarDay mNearestDay;
    CalendarDay mDefaultDate;
    /**
     * One object reused for every cell in drawMonthCell. setDay overwrites it on each iteration,
     * so it must not be held onto after a draw.
     */
    CalendarDay cellCalendar;
    private String mDayOfWeekTypeface;
    private String mMonthTitleTypeface;


    /**
     * Reads every colour and size from attr, falling back to theme resources, then takes flags and
     * lists from dataModel. initView must come last because it builds the Paints from these
     * values.
     */
    public SimpleMonthView(Context context, TypedArray attr, DataModel dataModel) {
        super(context);

        Resources res = context.getResources();
        mDayLabelCalendar = Calendar.getInstance();
        mCalendar = Calendar.getInstance();
        // Today is taken in the device's current time zone.
        today = new Time(Time.getCurrentTimezone());
        today.setToNow();
        mDayOfWeekTypeface = res.getString(R.string.thing_ui_tool_calendar_sans_serif);
        mMonthTitleTypeface = res.getString(R.string.thing_ui_tool_calendar_sans_serif);

        mLayoutMarginLeft = attr.getDimensionPixelSize(R.styleable.DayPickerView_android_layout_marginLeft,
                res.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p6));
        mLayoutMarginRight = attr.getDimensionPixelSize(R.styleable.DayPickerView_android_layout_marginRight,
                res.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p6));
        mViewBgColor = attr.getColor(R.styleable.DayPickerView_android_background,
                res.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b3));

        mYearMonthTextColor = attr.getColor(R.styleable.DayPickerView_thing_tool_daypicker_colorYearMonthText,
                res.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b3_n1));
        mWeekTextColor = attr.getColor(R.styleable.DayPickerView_thing_tool_daypicker_colorWeekText,
                res.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b3_n3));
        mDayTextColor = attr.getColor(R.styleable.DayPickerView_thing_tool_daypicker_colorNormalDayText,
                res.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b3_n1));
        mTagTextColor = attr.getColor(R.styleable.DayPickerView_thing_tool_daypicker_colorTagText,
                res.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b3_n1));
        mPreviousDayTextColor = attr.getColor(R.styleable.DayPickerView_thing_tool_daypicker_colorPreviousDayText,
                res.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b3_n3));
        mSelectedDaysBgColor = attr.getColor(R.styleable.DayPickerView_thing_tool_daypicker_colorSelectedDayBackground,
                res.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1));
        mSelectedDayTextColor = attr.getColor(R.styleable.DayPickerView_thing_tool_daypicker_colorSelectedDayText,
                res.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1_n1));
        mSelectedRangeCenterOpaque=false;
        mBusyDaysBgColor = attr.getColor(R.styleable.DayPickerView_thing_tool_daypicker_colorBusyDaysBg, res.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1_alpha_20));
        mInValidDaysBgColor = attr.getColor(R.styleable.DayPickerView_thing_tool_daypicker_colorInValidDaysBg, res.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b3));
        mBusyDaysTextColor = attr.getColor(R.styleable.DayPickerView_thing_tool_daypicker_colorBusyDaysText, res.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1_n1));
        mInValidDaysTextColor = attr.getColor(R.styleable.DayPickerView_thing_tool_daypicker_colorInValidDaysText, res.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b3_n3));

        mStringBuilder = new StringBuilder(50);

        MINI_DAY_NUMBER_TEXT_SIZE = attr.getDimensionPixelSize(R.styleable.DayPickerView_thing_tool_daypicker_textSizeDay,
                res.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_t4));
        TAG_TEXT_SIZE = attr.getDimensionPixelSize(R.styleable.DayPickerView_thing_tool_daypicker_textSizeTag,
                res.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_t1));
        YEAR_MONTH_TEXT_SIZE=attr.getDimensionPixelSize(R.styleable.DayPickerView_thing_tool_daypicker_textSizeYearMonth,
                res.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_t6));
        WEEK_TEXT_SIZE=attr.getDimensionPixelSize(R.styleable.DayPickerView_thing_tool_daypicker_textSizeWeek,
                res.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_t4));

        MONTH_HEADER_SIZE=attr.getDimensionPixelOffset(R.styleable.DayPickerView_thing_tool_daypicker_headerMonthHeight,
                res.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p8));
        ROW_SEPARATOR=attr.getDimensionPixelOffset(R.styleable.DayPickerView_thing_tool_daypicker_calendarRowSeparator,
                res.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p2));
        DEFAULT_HEIGHT=attr.getDimensionPixelSize(R.styleable.DayPickerView_thing_tool_daypicker_calendarHeight,
                ThingThemeUtil.dp2px(context,40f));
        // Example: a cell height of 120 px and a separator of 12 px put rows 132 px apart.
        mRowHeight=DEFAULT_HEIGHT+ROW_SEPARATOR;
        // The default radius is half the cell height, so a 120 px cell gets a 60 px circle whose
        // diameter equals the cell height.
        DAY_SELECTED_RECT_SIZE=attr.getDimensionPixelSize(R.styleable.DayPickerView_thing_tool_daypicker_selectedDayRadius,
                DEFAULT_HEIGHT/2);

        // The integer division runs first: 120 / 10 = 12, and 12 * 3 = 36. A height of 125 also
        // gives 36, because the remainder is dropped.
        DAY_SELECTED_RECT_SIZE_WITH_TAG = DEFAULT_HEIGHT/10 * 3;
        L.d("DayPickerView","mRowHeight:"+mRowHeight+" selectedDayRadius:"+DAY_SELECTED_RECT_SIZE);
        mInvalidDays = dataModel.getInvalidDays();
        mBusyDays = dataModel.getBusyDays();
        busyDaysList=dataModel.getBusyDaysList();
        mEmptyDays = dataModel.getEmptyDays();
        mCalendarTags = dataModel.getTags();
        mDefaultTag = dataModel.getDefaultTag();
        mIsDisplayTag = dataModel.isDisplayTag();
        mActivateTag = dataModel.getActivateTag();
        mStartDateTag = dataModel.getStartDateTag();
        mEndDateTag = dataModel.getEndDateTag();
        busyDayCanSelect = dataModel.isBusyDayCanSelect();
        singleDateOnly = dataModel.isSingleDateOnly();
        selectEndDateOnly = dataModel.isSelectEndDateOnly();
        mAllowSameDay = dataModel.isAllowSameDay();
        isPrevDayEnabled = dataModel.isEnablePreviousDay();
        isAfterDayEnabled = dataModel.isEnableAfterDay();
        isShowTime = dataModel.isShowTime();
        mLeastDaysNum = dataModel.getLeastDaysNum();
        mMostDaysNum = dataModel.getMostDaysNum();

        // cellCalendar must exist before any draw, and initView must follow all the colour and
        // size assignments above.
        cellCalendar = new CalendarDay();
        initView();
    }

    /**
     * Compares the shown year and month, plus day, with time field by field, and returns true only
     * when the shown day is strictly later. Example: with the same year and month, day 15 against
     * monthDay 14 gives true, and day 14 gives false.
     */
    private boolean afterDay(int day, Time time) {
        if (mYear > time.year) {
            return true;
        } else if (mYear == time.year) {
            if (mMonth > time.month) {
                return true;
            } else if (mMonth == time.month) {
                return day > time.monthDay;
            }
        }
        return false;
    }

    /**
     * The row count is the ceiling of (leading empty cells + days) / 7. Example: an offset of 5
     * and 31 days make 36 cells; 36 / 7 = 5 remainder 1, so 6 rows. An offset of 0 and 28 days fit
     * exactly in 4 rows.
     */
    private int calculateNumRows() {
        int offset = findDayOffset();
        int dividend = (offset + mNumCells) / mNumDays;
        int remainder = (offset + mNumCells) % mNumDays;
        return dividend + ((remainder > 0) ? 1 : 0);
    }

    private void drawBusyDays(Canvas canvas, int x, int y){
        for (CalendarDay cal : mBusyDays) {
            if (cellCalendar.equals(cal)) {
                if(!TextUtils.isEmpty(mActivateTag)){
                    canvas.drawText(mActivateTag, x,
                            getTagTextYCenter(mTagTextPaint, y, mTagTextPaint), mTagTextPaint);
                }
                break;
            }
        }
    }

    /**
     * A square whose side is twice the radius, with a corner radius equal to the radius, draws as
     * a full circle centred on (x, y).
     */
    private void drawDayCircleBg(Canvas canvas, int x, int y, int dayWidthHalf, Paint mSelectedDayBgPaint) {
        int circleRadius = getRadius(dayWidthHalf);
        //Drawing the selected date rectangle
        RectF rect = new RectF(x - circleRadius, y - circleRadius, x + circleRadius, y + circleRadius);
        canvas.drawRoundRect(rect, circleRadius, circleRadius, mSelectedDayBgPaint);
    }

    /**
     * Draws mDefaultTag under the cell only when the cell appears in mEmptyDays; the loop stops at
     * the first match.
     */
    private void drawEmptyDays(Canvas canvas, int x, int y) {
        for (CalendarDay cal : mEmptyDays) {
            if (cellCalendar.equals(cal)) {
                if (!TextUtils.isEmpty(mDefaultTag)) {
                    canvas.drawText(mDefaultTag, x,
                            getTagTextYCenter(mTagTextPaint, y, mTagTextPaint), mTagTextPaint);
                }
                break;
            }
        }
    }

    /**
     * Fills from the cell's left edge to its centre at circle height, joining the end circle to
     * the band coming from the previous cell.
     */
    private void drawEndCenterDayBg(Canvas canvas, int x, int y, int dayWidthHalf, Paint mSelectedDayBgPaint) {
        int circleRadius = getRadius(dayWidthHalf);
        RectF rectE = new RectF(x - dayWidthHalf, y - circleRadius, x, y + circleRadius);
        canvas.drawRect(rectE, mSelectedDayBgPaint);
    }

    private void drawMonthDayLabels(Canvas canvas) {
        int y = MONTH_HEADER_SIZE - (WEEK_TEXT_SIZE / 2);
        int dayWidthHalf = (mWidth - mPadding * 2) / (mNumDays * 2);

        for (int i = 0; i < mNumDays; i++) {
            int calendarDay = (i + mWeekStart) % mNumDays;
            int x = (2 * i + 1) * dayWidthHalf + mPadding;
            mDayLabelCalendar.set(Calendar.DAY_OF_WEEK, calendarDay);
            canvas.drawText(mDateFormatSymbols.getShortWeekdays()[mDayLabelCalendar.get(Calendar.DAY_OF_WEEK)].toUpperCase(Locale.getDefault()), x, y, mWeekTextPaint);
        }
    }

    /**
     * The baseline sits half the header height plus one separator below the top. The text is
     * lowercased with the default locale and only its first character is raised, so other capitals
     * from the formatter are lost. It is drawn at x 0 because the paint is left aligned.
     */
    private void drawMonthTitle(Canvas canvas) {
        int y = MONTH_HEADER_SIZE / 2 + ROW_SEPARATOR;
        L.d("DayPickerView","drawMonthTitle y:"+y);
        StringBuilder monthAndYearStringBuilder = new StringBuilder(
                getMonthAndYearString().toLowerCase());

        monthAndYearStringBuilder.setCharAt(0,
                Character.toUpperCase(monthAndYearStringBuilder.charAt(0)));

        canvas.drawText(monthAndYearStringBuilder.toString(), 0, y, mYearMonthPaint);

    }



    /**
     * Draws three nested discs. The outer one uses the selection colour at radius plus ring plus
     * gap; a disc in the view background at radius plus gap hollows it out, leaving a ring
     * lineSize wide; then the inner disc goes on top. setColor also resets alpha from the colour,
     * and the last call leaves the paint in the selection colour.
     */
    private void drawSameDayCircleBg(Canvas canvas, int x, int y, int dayWidthHalf, Paint mSelectedDayBgPaint) {
        int circleRadius = getRadius(dayWidthHalf);
        mSelectedDayBgPaint.setColor(mSelectedDaysBgColor);
        RectF bgRect = new RectF(x - circleRadius - lineSize -loopSize, y - circleRadius - lineSize -loopSize, x + circleRadius + lineSize +loopSize, y + circleRadius + lineSize+loopSize);
        canvas.drawRoundRect(bgRect,circleRadius + lineSize+loopSize,circleRadius + lineSize+loopSize, mSelectedDayBgPaint);
        mSelectedDayBgPaint.setColor(mViewBgColor);
        RectF bgRect2 = new RectF(x - circleRadius - loopSize, y - circleRadius - loopSize, x + circleRadius + loopSize, y + circleRadius + loopSize);
        canvas.drawRoundRect(bgRect2,circleRadius + loopSize,circleRadius + loopSize, mSelectedDayBgPaint);
        mSelectedDayBgPaint.setColor(mSelectedDaysBgColor);
        RectF rect = new RectF(x - circleRadius, y - circleRadius, x + circleRadius, y + circleRadius);
        canvas.drawRoundRect(rect,circleRadius,circleRadius, mSelectedDayBgPaint);
    }

    /**
     * Android arcs start at 3 o'clock and sweep clockwise. Starting at -270, which is 6 o'clock, a
     * 180 sweep fills the left half disc; starting at -90, which is 12 o'clock, it fills the right
     * half. A row-start cell gets a rounded left cap plus the right half rectangle, a row-end cell
     * gets the mirror, and other cells get a full-width rectangle. A cell that is both row start
     * and row end gets only the left cap.
     */
    private void drawSelectCenterDayBg(Canvas canvas, int x, int y, int dayWidthHalf, boolean isRowStart, boolean isRowEnd, Paint mSelectedDayBgPaint) {
        int circleRadius = getRadius(dayWidthHalf);
        RectF circleRect = new RectF(x - circleRadius, y - circleRadius,
                x + circleRadius, y + circleRadius);
        if (isRowStart) {
            canvas.drawArc(circleRect, -90 - 180, 180, true, mSelectedDayBgPaint);
            RectF rect2 = new RectF(x, y - circleRadius, x + dayWidthHalf, y + circleRadius);
            canvas.drawRect(rect2, mSelectedDayBgPaint);
        } else if (isRowEnd) {
            canvas.drawArc(circleRect, -90, 180, true, mSelectedDayBgPaint);
            RectF rect2 = new RectF(x - dayWidthHalf, y - circleRadius, x, y + circleRadius);
            canvas.drawRect(rect2, mSelectedDayBgPaint);
        } else {
            RectF rect2 = new RectF(x - dayWidthHalf, y - circleRadius, x + dayWidthHalf, y + circleRadius);
            canvas.drawRect(rect2, mSelectedDayBgPaint);
        }
    }

    /**
     * Fills from the centre to the right edge, joining the start circle to the band in the next
     * cell.
     */
    private void drawStartCenterDayBg(Canvas canvas, int x, int y, int dayWidthHalf, Paint mSelectedDayBgPaint) {
        int circleRadius = getRadius(dayWidthHalf);
        RectF rectW = new RectF(x, y - circleRadius, x + dayWidthHalf, y + circleRadius);
        canvas.drawRect(rectW, mSelectedDayBgPaint);
    }

    /**
     * Column of the 1st: (mDayOfWeekStart - mWeekStart) wrapped into 0 to 6. Example: a 1st on
     * Tuesday (3) with weeks starting Monday (2) gives 1. A 1st on Sunday (1) with a Monday start
     * gives 1 + 7 - 2 = 6.
     */
    private int findDayOffset() {
        return (mDayOfWeekStart < mWeekStart ? (mDayOfWeekStart + mNumDays)
                : mDayOfWeekStart)
                - mWeekStart;
    }

    /**
     * Passing the same instant as start and end makes formatDateRange produce a single date.
     * FORMAT_NO_MONTH_DAY leaves out the day, giving the localized month together with the year.
     */
    private String getMonthAndYearString() {
        mStringBuilder.setLength(0);
        long millis = mCalendar.getTimeInMillis();
        return DateUtils.formatDateRange(getContext(), millis, millis,
                DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY);
    }

    /**
     * Besides returning the radius, this sets lineSize and loopSize, which drawSameDayCircleBg
     * reads, so it must run before those fields are used. The radius is shrunk so that radius plus
     * ring plus gap fits in the half cell width dayWidthHalf. Example: radius 60, ring 3, gap 9,
     * dayWidthHalf 65: 72 > 65, so 65 - 3 - 9 = 53. Nothing clamps the result at zero, so a
     * dayWidthHalf smaller than ring plus gap gives a negative radius.
     */
    private int getRadius(int dayWidthHalf) {
        int circleRadius = DAY_SELECTED_RECT_SIZE;
        if(mIsDisplayTag){
            circleRadius = DAY_SELECTED_RECT_SIZE_WITH_TAG;
        }
        lineSize=ThingThemeUtil.dp2px(getContext(),CIRCLE_LINE_SIZE);
        int padding=ThingThemeUtil.dp2px(getContext(),mIsDisplayTag?CIRCLE_LINE_SIZE_PADDING_TAH:CIRCLE_LINE_SIZE_PADDING);
        loopSize=padding;
        if(circleRadius+lineSize+padding>dayWidthHalf){
            return dayWidthHalf-lineSize-padding;
        }
        return circleRadius;
    }

    /**
     * Baseline for the tag line below the day number: y plus the tagged circle radius, plus a
     * fifth of the cell height, plus 4 dp. Example: y 102, radius 36, a 120 px cell (fifth 24) and
     * 4 dp as 12 px give 174. Only y and the size fields decide the result.
     */
    private float getTagTextYCenter(Paint bgPaint,int y,Paint tagTextPaint) {
        float delta = ThingThemeUtil.dp2px(getContext(),4f);
        y = y + DAY_SELECTED_RECT_SIZE_WITH_TAG;
        return y + (DEFAULT_HEIGHT/5) + delta;
    }

    /**
     * Finds the baseline that centres the font's top-to-bottom box on y. Example: top -30 and
     * bottom 8 give 38 / 2 - 8 = 11, so the baseline is y + 11.
     */
    private float getTextYCenter(Paint paint,int y){
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        float baseY =  y + (bottom - top)/2 - bottom;
        return baseY;
    }

    /**
     * Forwards a tap only when a listener is set and the day passes both range checks against
     * today. A check applies only when its enable flag is false.
     */
    private void onDayClick(CalendarDay day) {
        if (mOnDayClickListener != null) {
            if (isPrevDayEnabled || !prevDay(day.day,today)) {
                if (isAfterDayEnabled || !afterDay(day.day,today)) {
                    mOnDayClickListener.onDayClick(this, day);
                }
            }

        }
    }

    /**
     * Mirror of afterDay: returns true only when the shown day is strictly earlier than time.
     */
    private boolean prevDay(int day, Time time) {
        if (mYear < time.year) {
            return true;
        } else if (mYear == time.year) {
            if (mMonth < time.month) {
                return true;
            } else if (mMonth == time.month) {
                return day < time.monthDay;
            }
        }
        return false;
    }

    /**
     * True when the shown month is today's month and day equals today's day of the month;
     * setMonthParams uses it to find today's cell.
     */
    private boolean sameDay(int day, Time time) {
        return mYear == time.year &&
                mMonth == time.month &&
                day == time.monthDay;
    }

    /**
     * Walks days 1 to mNumCells left to right, wrapping every seven columns. Each cell runs the
     * blocks below in order: today, out of range, start, end, band, listed busy days, busy ranges,
     * invalid days, tags, and finally the plain number. Later drawing lands on top, so this order
     * decides what shows. The blocks change the shared paints, which are reset at the start of
     * each cell.
     */
    @SuppressLint("JavaChineseString")
    public void drawMonthCell(Canvas canvas) {
        int y;
        // Vertical centre of the first row is the header plus the separator plus half a row.
        // Example: header 48, separator 12 and row 132 give 126. With tags, y moves up a fifth of
        // the cell height (120 / 5 = 24) to 102, leaving room for the tag line.
        if(mIsDisplayTag){
            y = MONTH_HEADER_SIZE + ROW_SEPARATOR + (mRowHeight / 2) - (DEFAULT_HEIGHT/5);
        }else{
            y = MONTH_HEADER_SIZE + ROW_SEPARATOR + (mRowHeight / 2);
        }

        // Half a column width. A column is centred at (2 * column + 1) times this, plus padding.
        // Example: width 1080, no padding: 1080 / 14 = 77, so column 0 is at 77 and column 6 at
        // 1001.
        int dayWidthHalf = (mWidth - mPadding * 2) / (mNumDays * 2);
        // Drawing starts in the 1st's column, so the earlier columns of the first row stay empty.
        int column = findDayOffset();

        for (int dayNumber = 1; dayNumber <= mNumCells; dayNumber++) {
            int x = (2 * column + 1) * dayWidthHalf + mPadding;
            // Reset for every cell, because the blocks below change the colour and typeface of
            // these shared paints.
            mDayTextPaint.setColor(mDayTextColor);
            mDayTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTagTextPaint.setColor(mDayTextColor);
            cellCalendar.setDay(mYear, mMonth, dayNumber);
            boolean isSelectStart = false;
            boolean isSelectEnd = false;
            boolean isToday = false;
            // Select today's date.
            if (mHasToday && mToday == dayNumber) {
                isToday = true;
                mSelectedDayBgPaint.setAlpha(SELECTED_CIRCLE_ALPHA);
                drawDayCircleBg(canvas, x, y, dayWidthHalf, mSelectedDayBgPaint);
                mDayTextPaint.setColor(mSelectedDaysBgColor);
                String dayNumText = String.format("%d", dayNumber);
                canvas.drawText(dayNumText, x, getTextYCenter(mDayTextPaint, y),
                        mDayTextPaint);
            }
            boolean before = false;
            boolean after = false;
            // Days outside the allowed range get a grey number. before and after then keep them
            // out of the listed-busy, invalid, tag and plain-number blocks.
            if (!isPrevDayEnabled && prevDay(dayNumber, today)) {
                before = true;
            }
            if (!isAfterDayEnabled && afterDay(dayNumber, today)) {
                after = true;
            }
            if (before || after) {
                mDayTextPaint.setColor(mPreviousDayTextColor);
                mDayTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                String dayNumText = String.format("%d", dayNumber);
                //Draw the numbers of days that cannot be selected.
                canvas.drawText(dayNumText, x, getTextYCenter(mDayTextPaint, y),
                        mDayTextPaint);
            }

            // Draw the start selection date
            if (mStartDate != null && cellCalendar.equals(mStartDate)) {
                isSelectStart = true;
                mSelectedDayBgPaint.setAlpha(255);
                if (mAllowSameDay && mStartDate.equals(mEndDate)) {
                    drawSameDayCircleBg(canvas, x, y, dayWidthHalf, mSelectedDayBgPaint);
                } else {
                    // The half band toward the next cell needs an end date, a start that is not in
                    // the last column and not the last day of the month, and start different from
                    // end. Otherwise no following cell in the row carries the band.
                    if (mEndDate != null && column != mNumDays - 1
                            && dayNumber != mNumCells && !mStartDate.equals(mEndDate)) {
                        mSelectedDayBgPaint.setAlpha(mSelectedRangeCenterOpaque ? 255 : SELECTED_CIRCLE_ALPHA);
                        drawStartCenterDayBg(canvas, x, y, dayWidthHalf, mSelectedDayBgPaint);
                    }
                    mSelectedDayBgPaint.setAlpha(255);
                    drawDayCircleBg(canvas, x, y, dayWidthHalf, mSelectedDayBgPaint);
                }
                mDayTextPaint.setColor(mSelectedDayTextColor);
                mTagTextPaint.setColor(mTagTextColor);
                if (isToday) {
                    canvas.drawText(String.format("%d", dayNumber),
                            x, getTextYCenter(mDayTextPaint, y), mDayTextPaint);
                } else {
                    canvas.drawText(String.format("%d", dayNumber),
                            x, getTextYCenter(mDayTextPaint, y), mDayTextPaint);
                }
            }
            // Draw the termination selection date
            if (mEndDate != null && cellCalendar.equals(mEndDate)) {
                isSelectEnd = true;
                mSelectedDayBgPaint.setAlpha(255);
                if (mAllowSameDay && mStartDate.equals(mEndDate)) {
                    drawSameDayCircleBg(canvas, x, y, dayWidthHalf, mSelectedDayBgPaint);
                } else {
                    //Draw the end date of the range
                    if (column != 0 && dayNumber != 1 && !mStartDate.equals(mEndDate)) {
                        mSelectedDayBgPaint.setAlpha(mSelectedRangeCenterOpaque ? 255 : SELECTED_CIRCLE_ALPHA);
                        drawEndCenterDayBg(canvas, x, y, dayWidthHalf, mSelectedDayBgPaint);
                    }
                    mSelectedDayBgPaint.setAlpha(255);
                    drawDayCircleBg(canvas, x, y, dayWidthHalf, mSelectedDayBgPaint);
                }
                mDayTextPaint.setColor(mSelectedDayTextColor);
                mTagTextPaint.setColor(mTagTextColor);
                if (isToday) {
                    canvas.drawText(String.format("%d", dayNumber),
                            x, getTextYCenter(mDayTextPaint, y), mDayTextPaint);
                } else {
                    canvas.drawText(String.format("%d", dayNumber),
                            x, getTextYCenter(mDayTextPaint, y), mDayTextPaint);
                }
            }

            // Draw days in range
            if (cellCalendar.after(mStartDate) &&
                    cellCalendar.before(mEndDate)
                    ) {
                boolean isRowStart = false;
                boolean isRowEnd = false;
                if (dayNumber == 1 || column == 0) {
                    isRowStart = true;
                }
                if (dayNumber == mNumCells || column == mNumDays - 1) {
                    isRowEnd = true;
                }

                // The opaque band takes white day and tag text; the translucent band keeps the
                // normal day colour and the tag colour.
                if (mSelectedRangeCenterOpaque) {
                    mSelectedRangeCenterBgPaint.setColor(mSelectedDaysBgColor);
                    mSelectedRangeCenterBgPaint.setAlpha(255);
                    drawSelectCenterDayBg(canvas, x, y, dayWidthHalf, isRowStart, isRowEnd, mSelectedRangeCenterBgPaint);
                    mDayTextPaint.setColor(0xffffffff);
                    mTagTextPaint.setColor(0xffffffff);
                } else {
                    //Draw the circle background color of the selected date of the date within the interval
                    mSelectedRangeCenterBgPaint.setColor(mSelectedDaysBgColor);
                    mSelectedRangeCenterBgPaint.setAlpha(SELECTED_CIRCLE_ALPHA);
                    drawSelectCenterDayBg(canvas, x, y, dayWidthHalf, isRowStart, isRowEnd, mSelectedRangeCenterBgPaint);
                    mDayTextPaint.setColor(mDayTextColor);
                    mTagTextPaint.setColor(mTagTextColor);
                }
            }

            //Draw special date background divider compatible with time interval.
            boolean isBusy = false;
            for (CalendarDay cal : mBusyDays) {
                if (cellCalendar.equals(cal) && !before &&!after) {
                    isBusy = true;
                    if (mStartDate != null && mEndDate != null && mNearestDay!= null
                            && mEndDate.equals(mNearestDay) && mEndDate.equals(cal)) {
                        //draw end tag
                        if (mEndDateTag != null && mIsDisplayTag) {
                            mTagTextPaint.setColor(mBusyDaysTextColor);
                            canvas.drawText(mEndDateTag, x,
                                    getTagTextYCenter(mBusyDayBgPaint, y, mTagTextPaint), mTagTextPaint);
                        }
                    } else {
                        if (mStartDate != null && mEndDate == null
                                && mNearestDay != null && cellCalendar.equals(mNearestDay)) {
                            mDayTextPaint.setColor(mBusyDaysTextColor);
                        } else {

                            if(!singleDateOnly){
                                drawDayCircleBg(canvas, x, y, dayWidthHalf, mBusyDayBgPaint);
                            }else{
                                drawDayCircleBg(canvas, x, y, dayWidthHalf, mBusyDayBgPaint);
                            }
                        }
                        if (isSelectStart || isSelectEnd) {
                            mTagTextPaint.setColor(mTagTextColor);
                        } else {
                            mTagTextPaint.setColor(mBusyDaysTextColor);
                        }
                        if (mActivateTag != null) {
                            if (mIsDisplayTag) {
                                if (singleDateOnly) {
                                    canvas.drawText(mActivateTag, x,
                                            getTagTextYCenter(mBusyDayBgPaint, y, mTagTextPaint), mTagTextPaint);
                                } else {
                                    if (!before && !after) {
                                        canvas.drawText(mActivateTag, x,
                                                getTagTextYCenter(mBusyDayBgPaint, y, mTagTextPaint), mTagTextPaint);
                                    }
                                }
                            }
                        }
                    }

                    // Outside single-date mode, busy numbers are grey. With singleDateOnly they
                    // keep whatever colour was set above.
                    if(!singleDateOnly) {
                        mDayTextPaint.setColor(mPreviousDayTextColor);
                        mDayTextPaint.setAlpha(255);
                        mDayTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    // For today, the today circle and coloured number are drawn again over the
                    // busy circle.
                    if (!isToday) {
                        String dayNumText = String.format("%d", dayNumber);
                        canvas.drawText(dayNumText,
                                x, getTextYCenter(mDayTextPaint, y), mDayTextPaint);
                    } else {
                        mSelectedDayBgPaint.setAlpha(SELECTED_CIRCLE_ALPHA);
                        drawDayCircleBg(canvas, x, y, dayWidthHalf, mSelectedDayBgPaint);
                        mDayTextPaint.setColor(mSelectedDaysBgColor);
                        String dayNumText = String.format("%d", dayNumber);
                        canvas.drawText(dayNumText,
                                x, getTextYCenter(mDayTextPaint, y), mDayTextPaint);
                    }
                }
            }

            // Days inside a busy range follow much the same path as listed busy days, with three
            // differences: there is no end-tag case, the nearest day keeps the normal day colour,
            // and the activate tag appears only in single-date mode. This block runs for
            // out-of-range cells too.
            if(TimeCalendarUtil.isInBusyDaysListRange(cellCalendar,busyDaysList)){
                isBusy = true;
                if (mStartDate != null && mEndDate == null
                        && mNearestDay != null && cellCalendar.equals(mNearestDay)) {
                    mDayTextPaint.setColor(mDayTextColor);
                } else {
                    if(!singleDateOnly){
                        drawDayCircleBg(canvas, x, y, dayWidthHalf, mBusyDayBgPaint);
                    }else{
                        drawDayCircleBg(canvas, x, y, dayWidthHalf, mBusyDayBgPaint);
                    }

                }
                if (isSelectStart || isSelectEnd) {
                    mTagTextPaint.setColor(mTagTextColor);
                } else {
                    mTagTextPaint.setColor(mBusyDaysTextColor);
                }
                if (mActivateTag != null) {
                    if (mIsDisplayTag) {
                        if (singleDateOnly) {
                            canvas.drawText(mActivateTag, x,
                                    getTagTextYCenter(mBusyDayBgPaint, y, mTagTextPaint), mTagTextPaint);
                        }
                    }
                }
                if(!singleDateOnly) {
                    mDayTextPaint.setColor(mPreviousDayTextColor);
                    mDayTextPaint.setAlpha(255);
                    mDayTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                if (!isToday) {
                    String dayNumText = String.format("%d", dayNumber);
                    canvas.drawText(dayNumText,
                            x, getTextYCenter(mDayTextPaint, y), mDayTextPaint);
                } else {
                    mSelectedDayBgPaint.setAlpha(SELECTED_CIRCLE_ALPHA);
                    drawDayCircleBg(canvas, x, y, dayWidthHalf, mSelectedDayBgPaint);
                    mDayTextPaint.setColor(mSelectedDaysBgColor);
                    String dayNumText = String.format("%d", dayNumber);
                    canvas.drawText(dayNumText,
                            x, getTextYCenter(mDayTextPaint, y), mDayTextPaint);
                }
            }

            // isValid becomes true when the cell matches mInvalidDays, and it then keeps the cell
            // out of the tag and plain-number blocks below. An end date on the nearest day draws
            // only its number. The nearest day, while an end is awaited, keeps the normal colour;
            // other invalid days get the grey circle and the invalid text colour; in both of these
            // cases the activate tag follows.
            boolean isValid = false;
            for (CalendarDay cal : mInvalidDays) {
                if (cellCalendar.equals(cal) && !before &&!after) {
                    isValid = true;
                    if (mStartDate != null && mEndDate != null && mNearestDay != null
                            && mEndDate.equals(mNearestDay) && mEndDate.equals(cal)) {
                        // The end date falls on the nearest day: no invalid-day background or tag.
                    } else {
                        if (mStartDate != null && mEndDate == null
                                && mNearestDay != null && cellCalendar.equals(mNearestDay)) {
                            mDayTextPaint.setColor(mDayTextColor);
                        } else {
                            drawDayCircleBg(canvas, x, y, dayWidthHalf, mInValidDayBgPaint);
                            mDayTextPaint.setColor(mInValidDaysTextColor);
                        }
                        if (mActivateTag != null) {
                            if (mIsDisplayTag) {
                                canvas.drawText(mActivateTag, x,
                                        getTagTextYCenter(mInValidDayBgPaint, y, mTagTextPaint), mTagTextPaint);
                            }
                        }
                    }
                    // Today's number is not redrawn here, so the today circle and number drawn
                    // earlier stay visible.
                    if (!isToday) {
                        String dayNumText = String.format("%d", dayNumber);
                        canvas.drawText(dayNumText,
                                x, getTextYCenter(mDayTextPaint, y), mDayTextPaint);
                    }
                }
            }

            // The tag line is drawn only for ordinary cells, and only when tags are shown.
            // Specific tags from mCalendarTags are drawn first and set isFind.
            if (!before && !after && !isValid && !isBusy&&mIsDisplayTag) {
                {
                    L.d("SimpleMonthView","draw");
                    mTagTextPaint.setColor(mTagTextColor);
                    boolean isFind = false;
                    for (CalendarDay cal : mCalendarTags) {
                        if (cellCalendar.equals(cal)) {
                            canvas.drawText(cal.tag, x,
                                    getTagTextYCenter(mTagTextPaint, y, mTagTextPaint), mTagTextPaint);
                            isFind = true;
                        }
                    }
                    if (isSelectStart || isSelectEnd) {
                        mTagTextPaint.setColor(mTagTextColor);
                    }
                    // Single-date mode checks empty days first, then the start tag, then the end
                    // tag, then the default tag. Range mode puts the start and end tags ahead of
                    // empty days. Once mEmptyDays has any entry, drawEmptyDays replaces the
                    // default-tag fallback, so cells outside that list get no default tag.
                    if(singleDateOnly) {
                        if (mEmptyDays != null && !mEmptyDays.isEmpty()) {
                            drawEmptyDays(canvas, x, y);
                        } else if (isSelectStart && !selectEndDateOnly) {
                            if (!TextUtils.isEmpty(mStartDateTag)) {
                                canvas.drawText(mStartDateTag, x,
                                        getTagTextYCenter(mTagTextPaint, y, mTagTextPaint), mTagTextPaint);
                            }
                        } else if (isSelectEnd) {
                            if (!TextUtils.isEmpty(mEndDateTag)) {
                                canvas.drawText(mEndDateTag, x,
                                        getTagTextYCenter(mTagTextPaint, y, mTagTextPaint), mTagTextPaint);
                            }
                        } else if (!isFind) {
                            if (!TextUtils.isEmpty(mDefaultTag)) {
                                canvas.drawText(mDefaultTag, x,
                                        getTagTextYCenter(mTagTextPaint, y, mTagTextPaint), mTagTextPaint);
                            }
                        }
                    }else{
                        if (isSelectStart && !selectEndDateOnly) {
                            if (!TextUtils.isEmpty(mStartDateTag)) {
                                canvas.drawText(mStartDateTag, x,
                                        getTagTextYCenter(mTagTextPaint, y, mTagTextPaint), mTagTextPaint);
                            }
                        } else if (isSelectEnd) {
                            if (!TextUtils.isEmpty(mEndDateTag)) {
                                canvas.drawText(mEndDateTag, x,
                                        getTagTextYCenter(mTagTextPaint, y, mTagTextPaint), mTagTextPaint);
                            }
                        }
                        else{
                            if (mEmptyDays != null && !mEmptyDays.isEmpty()) {
                                drawEmptyDays(canvas, x, y);
                            }else if (!isFind) {
                                if (!TextUtils.isEmpty(mDefaultTag)) {
                                    canvas.drawText(mDefaultTag, x,
                                            getTagTextYCenter(mTagTextPaint, y, mTagTextPaint), mTagTextPaint);
                                }
                            }
                        }
                    }
                }
            }
            // Plain number for cells that no earlier block has already numbered.
            if (!isToday && !before && !after && !isValid && !isBusy) {
                String dayNumText = String.format("%d", dayNumber);
                canvas.drawText(dayNumText,
                        x, getTextYCenter(mDayTextPaint, y), mDayTextPaint);
            }
            // After the seventh column, drawing wraps to column 0 and moves down one row step.
            column++;
            if (column == mNumDays) {
                column = 0;
                y += mRowHeight;
            }
        }
    }

    /**
     * Maps a touch to a day, or to null for the side padding and for cells before the 1st or after
     * the last day. Rows count down from the bottom of the header, and the column scales x across
     * the padded width into seven. Example: width 1080, no padding, offset 2, rows 132 apart, x
     * 500 and y 48 + 140. Column is 500 * 7 / 1080 = 3, row is 140 / 132 = 1, and day is 3 - 2 + 1
     * + 7 = 9.
     */
    public CalendarDay getDayFromLocation(float x, float y) {
        int dayStart = mPadding;
        if (x < dayStart || x > mWidth - mPadding) {
            return null;
        }
        int row = (int) (y - MONTH_HEADER_SIZE) / mRowHeight;
        int column = (int) ((x - dayStart) * mNumDays / (mWidth - dayStart - mPadding));
        int day = column - findDayOffset() + 1;
        day += row * mNumDays;
        if (mMonth > 11 || mMonth < 0 || CalendarUtils.getDaysInMonth(mMonth, mYear) < day || day < 1) {
            return null;
        }

        CalendarDay calendarDay = new CalendarDay(mYear, mMonth, day);
        boolean flag = false;
        // If an entry in mCalendarTags compares equal, that list object itself is returned,
        // carrying its tag; with several matches the last one wins. Otherwise the new day gets
        // mDefaultTag.
        for (CalendarDay cal : mCalendarTags) {
            int re = cal.compareTo(calendarDay);
            if (re == 0) {
                flag = true;
                calendarDay = cal;
            }
        }
        if (!flag) {
            calendarDay.tag = mDefaultTag;
        }

        return calendarDay;
    }

    /**
     * Builds every Paint from the colours and sizes set in the constructor. All except the title
     * paint are centre aligned, so the x passed to drawText is the column centre.
     */
    public void initView() {
        mYearMonthPaint = new Paint();
        mYearMonthPaint.setFakeBoldText(true);
        mYearMonthPaint.setAntiAlias(true);
        mYearMonthPaint.setTextSize(YEAR_MONTH_TEXT_SIZE);
        mYearMonthPaint.setTypeface(Typeface.create(mMonthTitleTypeface, Typeface.BOLD));
        mYearMonthPaint.setColor(mYearMonthTextColor);
        mYearMonthPaint.setTextAlign(Align.LEFT);
        mYearMonthPaint.setStyle(Style.FILL);

        mWeekTextPaint = new Paint();
        mWeekTextPaint.setAntiAlias(true);
        mWeekTextPaint.setTextSize(WEEK_TEXT_SIZE);
        mWeekTextPaint.setColor(mWeekTextColor);
        mWeekTextPaint.setTypeface(Typeface.create(mDayOfWeekTypeface, Typeface.NORMAL));
        mWeekTextPaint.setStyle(Style.FILL);
        mWeekTextPaint.setTextAlign(Align.CENTER);
        mWeekTextPaint.setFakeBoldText(true);

        mSelectedDayBgPaint = new Paint();
        mSelectedDayBgPaint.setFakeBoldText(true);
        mSelectedDayBgPaint.setAntiAlias(true);
        mSelectedDayBgPaint.setColor(mSelectedDaysBgColor);
        mSelectedDayBgPaint.setTextAlign(Align.CENTER);
        mSelectedDayBgPaint.setStyle(Style.FILL);

        mSelectedRangeCenterBgPaint = new Paint();
        mSelectedRangeCenterBgPaint.setFakeBoldText(true);
        mSelectedRangeCenterBgPaint.setAntiAlias(true);
        mSelectedRangeCenterBgPaint.setColor(mSelectedDaysBgColor);
        mSelectedRangeCenterBgPaint.setTextAlign(Align.CENTER);
        mSelectedRangeCenterBgPaint.setStyle(Style.FILL);


        mBusyDayBgPaint = new Paint();
        mBusyDayBgPaint.setFakeBoldText(true);
        mBusyDayBgPaint.setAntiAlias(true);
        mBusyDayBgPaint.setColor(mBusyDaysBgColor);
        mBusyDayBgPaint.setTextSize(TAG_TEXT_SIZE);
        mBusyDayBgPaint.setTextAlign(Align.CENTER);
        mBusyDayBgPaint.setStyle(Style.FILL);
        // The alpha is set after setColor; the other order would lose it.
        mBusyDayBgPaint.setAlpha(SELECTED_CIRCLE_ALPHA);

        mInValidDayBgPaint = new Paint();
        mInValidDayBgPaint.setFakeBoldText(true);
        mInValidDayBgPaint.setAntiAlias(true);
        mInValidDayBgPaint.setColor(mInValidDaysBgColor);
        mInValidDayBgPaint.setTextSize(TAG_TEXT_SIZE);
        mInValidDayBgPaint.setTextAlign(Align.CENTER);
        mInValidDayBgPaint.setStyle(Style.FILL);
        mInValidDayBgPaint.setAlpha(SELECTED_CIRCLE_ALPHA);

        mDayTextPaint = new Paint();
        mDayTextPaint.setAntiAlias(true);
        mDayTextPaint.setColor(mDayTextColor);
        mDayTextPaint.setTextSize(MINI_DAY_NUMBER_TEXT_SIZE);
        mDayTextPaint.setStyle(Style.FILL);
        mDayTextPaint.setTextAlign(Align.CENTER);
        // drawMonthCell replaces this bold typeface with NORMAL at the start of each cell.
        mDayTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mDayTextPaint.setFakeBoldText(false);

        mTagTextPaint = new Paint();
        mTagTextPaint.setAntiAlias(true);
        mTagTextPaint.setColor(mTagTextColor);
        mTagTextPaint.setTextSize(TAG_TEXT_SIZE);
        mTagTextPaint.setStyle(Style.FILL);
        mTagTextPaint.setTextAlign(Align.CENTER);
        mTagTextPaint.setFakeBoldText(false);
    }

    /**
     * Draws the title, then the cells. Both depend on setMonthParams and on the width from
     * onSizeChanged.
     */
    @Override
    public void onDraw(Canvas canvas) {
        drawMonthTitle(canvas);
        drawMonthCell(canvas);
    }

    /**
     * The width is taken as offered, whatever the spec mode. The height is rows times the row
     * step, plus the header, plus the title text size. Example: 6 rows of 132, a 48 header and 54
     * text give 894. Before setMonthParams, mNumRows is 0, so only the header and text size count.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mRowHeight * mNumRows
                + MONTH_HEADER_SIZE + YEAR_MONTH_TEXT_SIZE);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
    }

    /**
     * Only ACTION_UP is acted on, but true is returned for every event so the view keeps receiving
     * the gesture through to ACTION_UP. Invalid days are refused, and so are busy days when
     * busyDayCanSelect is false, unless no end is chosen yet and the tap lands on mNearestDay.
     * Days in busy ranges are refused outright when busy days cannot be selected.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                CalendarDay day = getDayFromLocation(event.getX(), event.getY());
                if (day == null){
                    return true;
                }

                for (CalendarDay cal : mInvalidDays) {
                    if (day.equals(cal)) {
                        if ((mEndDate != null || mNearestDay == null || !day.equals(mNearestDay))) {
                            return true;
                        }
                    }
                }
                if (!busyDayCanSelect) {
                    for (CalendarDay cal : mBusyDays) {
                        if (day.equals(cal)) {
                            if ((mEndDate != null || mNearestDay == null || !day.equals(mNearestDay))) {
                                return true;
                            }
                        }
                    }
                    if (TimeCalendarUtil.isInBusyDaysListRange(day,busyDaysList)) {
                        return true;
                    }
                }

                onDayClick(day);
                break;
        }
        return true;
    }

    /**
     * Throws InvalidParameterException when month or year is missing, and also stores the whole
     * map as the view tag. Missing optional selection keys leave earlier values in place, so a
     * reused view keeps its old selection unless the keys are present. Values of the wrong type
     * fail the casts, and a null month or year throws NullPointerException on unboxing.
     */
    public void setMonthParams(HashMap<String, Object> params) {
        if (!params.containsKey(VIEW_PARAMS_MONTH)
                || !params.containsKey(VIEW_PARAMS_YEAR)) {
            throw new InvalidParameterException("You must specify month and year for this view");
        }
        setTag(params);
        if (params.containsKey(VIEW_PARAMS_SELECTED_BEGIN_DATE)) {
            mStartDate = (CalendarDay) params.get(VIEW_PARAMS_SELECTED_BEGIN_DATE);
        }
        if (params.containsKey(VIEW_PARAMS_SELECTED_LAST_DATE)) {
            mEndDate = (CalendarDay) params.get(VIEW_PARAMS_SELECTED_LAST_DATE);
        }
        if (params.containsKey(VIEW_PARAMS_NEAREST_DATE)) {
            mNearestDay = (CalendarDay) params.get(VIEW_PARAMS_NEAREST_DATE);
        }

        mMonth = (Integer) params.get(VIEW_PARAMS_MONTH);
        mYear = (Integer) params.get(VIEW_PARAMS_YEAR);

        mHasToday = false;
        mToday = -1;

        // Only month, year and day are changed, so mCalendar keeps the time of day it had at
        // construction.
        mCalendar.set(Calendar.MONTH, mMonth);
        mCalendar.set(Calendar.YEAR, mYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);

        // Reading DAY_OF_WEEK makes the calendar recompute its fields after the three sets.
        mDayOfWeekStart = mCalendar.get(Calendar.DAY_OF_WEEK);

        if (params.containsKey(VIEW_PARAMS_WEEK_START)) {
            mWeekStart = (Integer) params.get(VIEW_PARAMS_WEEK_START);
        } else {
            mWeekStart = mCalendar.getFirstDayOfWeek();
        }

        mNumCells = CalendarUtils.getDaysInMonth(mMonth, mYear);
        // Scans the month for today; only one day can match, because sameDay needs an exact day.
        for (int i = 0; i < mNumCells; i++) {
            final int day = i + 1;
            if (sameDay(day, today)) {
                mHasToday = true;
                mToday = day;
            }
        }
        // Must come after mNumCells, mDayOfWeekStart and mWeekStart are set, because it reads all
        // three.
        mNumRows = calculateNumRows();
    }

    /**
     * Sets up the onDayClickListener
     */
    public void setOnDayClickListener(OnDayClickListener listener) {
        // Passing null stops click notifications; onDayClick checks for null.
        mOnDayClickListener = listener;
    }

    /**
     * Sets whether the center of the selected date range is drawn opaque.
     */
    public void setSelectedRangeCenterBgColor(boolean selectedRangeCenterOpaque) {
        // The paint is null only if initView has not run. drawMonthCell resets this paint's colour
        // and alpha for every band cell anyway, so the flag is what changes the next frame.
        mSelectedRangeCenterOpaque = selectedRangeCenterOpaque;
        if (mSelectedRangeCenterBgPaint != null) {
            mSelectedRangeCenterBgPaint.setColor(mSelectedDaysBgColor);
            invalidate();
        }

    }

    /**
     * Called only after the checks in onTouchEvent and onDayClick. The day passed in may be the
     * very object held in the tag list.
     */
    public interface OnDayClickListener {
        void onDayClick(SimpleMonthView view, CalendarDay day);
    }
}
