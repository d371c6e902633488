/*
 * Shows a calendar dialog anchored to the bottom of the screen with rounded top corners, where the
 * user picks either one day or a start and end range. The private Builder constructor inflates the
 * layout in init, copies the Builder's options into fields, hands them with the initial selection
 * to DayPickerView in initDatePick, and then sets button states and click handlers in updateView.
 * updateView reads the DataModel that initDatePick installs, so that order matters. Picker
 * callbacks update startDate, endDate, selectedDay and mSelectedDays and the confirm button, and
 * onDaySelect reports the result to OnDaySelectedListener and dismisses. Busy and empty days can
 * be merged in later and pushed with updateDayPickerView, and a settled scroll reports the first
 * visible month to OnDayScrolledListener.
 */
package com.calverex.smart.message.base.widget.calendar;

import app.device.TextAndConfigUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.widget.calendar.bean.AuthTimeBean;
import com.calverex.smart.message.base.widget.calendar.bean.CalendarDay;
import com.calverex.smart.message.base.widget.calendar.bean.DataModel;
import com.calverex.smart.message.base.widget.calendar.bean.SelectedDays;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.config.util.ColorUtil;
import com.calverex.smart.widget.ThingTextView;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbarIcon;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The selection fields below are written by the picker callbacks, updateConfirmBtn, the date
 * setters and resetDayPickerView, and read by onDaySelect. Whoever changes one path must keep them
 * consistent with the others.
 */
public class BottomCalendarDialog extends Dialog {

    private static final String TAG = "BottomCalendarDialog";

    /**
     * Its text switches between btnStartDateTip, btnEndDateTip and btnDoneTip. It is enabled only
     * when the current selection can be reported.
     */
    private ThingCommonButton tvConfirm;
    private ThingCommonButton tvResume;
    private ThingCommonToolbar toolbar;
    private ThingTextView tvSubTitle;
    private ThingTextView tvWarningTitle;
    private DayPickerView dayPickerView;

    /**
     * Last tapped day while no range is reported. onDaySelect uses it only when mSelectedDays is
     * empty.
     */
    private CalendarDay selectedDay;
    /**
     * Filled by onDateRangeSelected. Its first and last entries become the start and end passed to
     * onDaysSelected.
     */
    private List<CalendarDay> mSelectedDays = new ArrayList<>();

    private List<AuthTimeBean> authTimeBeans = new ArrayList<>();
    private OnDaySelectedListener onDaySelectedListener;
    private OnDayScrolledListener onDayScrolledListener;


    /**
     * When false, updateConfirmBtn reports a tapped day at once and dismisses, without waiting for
     * a confirm tap.
     */
    private boolean confirmBtnVisible = false;

    // 设置起始日期为同一天
    private boolean allowSameDay = false;

    // 时间和星期是否显示
    private boolean isShowTime = false;

    // 已被占用的任务能否选择
    private boolean busyDayCanSelect = false;

    // 换页操作起始年份
    private int yearStart = -1;

    // 换页操作起始月份
    private int monthStart = -1;

    /**
     * Top margin in dp, converted with dp2px in init.
     */
    private int marginTop = 0;
    /**
     * Corner radius in dp, applied only to the two top corners in setViewRoundCorner.
     */
    private int topRoundCornerSiza = 0;

    //结束时间能否选择已占用任务
    private boolean isEndDataCanBeBusyDay = false;

    /**
     * 设置了 这个字段
     * 返回单个日期，为true时开始时间 endDate为空
     */
    private boolean singleDateOnly;
    /**
     * 设置为true,只能选着结束时间
     */
    private boolean selectEndDateOnly;


    /**
     * The setters and getDayPickViewSelectDays pass this through checkDate, so in range mode it
     * can become null when it lands on a busy day.
     */
    private Date startDate;

    private Date endDate;

    /* --- 忙碌的天 --- */
    private List<CalendarDay> busyDays;
    /* --- 空天 --- */
    private List<CalendarDay> emptyDays;
    /**
     * Busy ranges. Here they only stop checkDate from returning early and are handed to the
     * DataModel.
     */
    private List<SelectedDays<CalendarDay>> busyDaysList;

    /**
     * When true, the DataModel receives an empty default tag instead of defaultTag.
     */
    private boolean isDisplayTag;

    private String defaultTag;

    private String activateTag;

    private String startDateTag;

    private String endDateTag;

    /**
     * The Builder defaults this and isEnableAfterDay to true.
     */
    private boolean isEnablePreviousDay;

    private boolean isEnableAfterDay;

    /**
     * Confirm-button texts for the states waiting for a start, waiting for an end, and ready to
     * confirm.
     */
    private String btnStartDateTip;

    private String btnEndDateTip;

    private String btnDoneTip;

    /**
     * Controls whether the reset button tvResume is shown in updateView.
     */
    private boolean isCanReset;

    public void clear() {
    }

    /**
     * Without a listener, onDaySelect returns before dismiss, so confirming leaves the dialog
     * open.
     */
    public void setOnDaySelectedListener(OnDaySelectedListener onDaySelectedListener) {
        this.onDaySelectedListener = onDaySelectedListener;
    }

    /**
     * Only settable here. The Builder has no option for it.
     */
    public void setOnDayScrolledListener(OnDayScrolledListener onDayScrolledListener) {
        this.onDayScrolledListener = onDayScrolledListener;
    }

    /**
     * 非单选模式下，落在忙碌天上的日期无效，返回 null
     */
    private Date checkDate(Date date) {
        // Single-date mode and a null date skip the check. If both busy lists are empty, the date
        // is returned unchanged.
        if (!singleDateOnly && date != null) {
            if (busyDays == null || busyDays.isEmpty()) {
                if (busyDaysList == null || busyDaysList.isEmpty()) {
                    return date;
                }
            }
            // Only busyDays is scanned. With busyDaysList non-empty and busyDays empty, the date
            // passes through unchanged. Matching uses CalendarDay.equals on a CalendarDay built
            // from the date's millis.
            if (busyDays != null && !busyDays.isEmpty()) {
                CalendarDay date_ = new CalendarDay(date.getTime());
                for (CalendarDay day : busyDays) {
                    if (date_.equals(day)) {
                        date = null;
                        break;
                    }
                }
            }
        }
        return date;

    }

    /**
     * Builds the picker's initial selection. In range mode it also rewrites the startDate and
     * endDate fields through checkDate.
     */
    private SelectedDays<CalendarDay> getDayPickViewSelectDays() {
        CalendarDay start = null;
        CalendarDay end = null;
        if (singleDateOnly) {
            start = startDate == null ? null : new CalendarDay(startDate.getTime());
        } else {
            startDate = checkDate(startDate);
            endDate = checkDate(endDate);
            start = startDate == null ? null : new CalendarDay(startDate.getTime());
            // The end is kept only when both dates survive and CalendarUtils.isContainSpecialDays
            // finds no busy day between them. Otherwise only the start is preselected, although
            // endDate itself stays set.
            if (startDate != null && endDate != null && !CalendarUtils.isContainSpecialDays(startDate, endDate, busyDays)) {
                end = new CalendarDay(endDate.getTime());
            }
        }
        return new SelectedDays<>(start, end);
    }

    /**
     * 获取最近的复制时间（非日期最接近时间）
     * <p>
     * 情况1：blockList为空
     * day
     * <p>
     * 情况2：day > blockList 最晚时间
     * day
     * <p>
     * 情况3：day < blockList 最早时间
     * null
     * <p>
     * 情况4：blockList.get(0) < day < TextAndConfigUtils.getFromEnd(blockList, 1)
     * TextAndConfigUtils.getFromEnd(blockList, 1)
     */
    private CalendarDay getNearestDay(CalendarDay day) {

        //blockDay订阅占用日期，emptyDay订阅空日期
        List<CalendarDay> blockList = new ArrayList<>();

        // Busy and empty days are pooled, so either kind counts as a blocked day.
        if (busyDays != null && !busyDays.isEmpty()) {
            blockList.addAll(busyDays);
        }

        if (emptyDays != null && !emptyDays.isEmpty()) {
            blockList.addAll(emptyDays);
        }

        // With nothing blocked, every scrolled month counts as valid and is returned unchanged.
        if (blockList.isEmpty()) {
            return day;
        }

        // Sorting relies on CalendarDay being Comparable. The checks below treat index 0 as the
        // earliest blocked day and the last index as the latest.
        Collections.sort(blockList);

        //情况2：day > blockList 最晚时间
        if (day.compareTo(blockList.get(blockList.size() - 1)) > 0) {
            // The day lies after all blocked days.
            return day;
        }
        //情况3：day < blockList 最早时间
        else if (day.compareTo(blockList.get(0)) < 0) {
            // The day lies before all blocked days. A null result makes the scroll listener skip
            // its callback.
            return null;
        }
        //情况4
        else if (day.compareTo(blockList.get(0)) > 0 && day.compareTo((CalendarDay) TextAndConfigUtils.getFromEnd(blockList, 1)) < 0) {
            // Returns the element that TextAndConfigUtils.getFromEnd gives for 1, when the day
            // lies strictly between the earliest blocked day and that element.
            return (CalendarDay) TextAndConfigUtils.getFromEnd(blockList, 1);
        }
        // Reached when the day equals the earliest blocked day, or is not before the getFromEnd
        // element while not after the latest. The caller then sends no callback.
        return null;
    }

    private void init(Context context, int marginTop, int topRoundCornerSiza) {
        //引入布局
        View view = LayoutInflater.from(context).inflate(R.layout.merchant_calendar_dialog, null);
        // The rounded background is applied to the inflated root before it becomes the content
        // view.
        setContentView(setViewRoundCorner(view, topRoundCornerSiza));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // marginTop is in dp. For example, 16 becomes 48 px on a device with density 3.
        params.topMargin = ThingThemeUtil.dp2px(context, marginTop);
        view.setLayoutParams(params);

        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvResume = view.findViewById(R.id.tv_resume);
        toolbar = view.findViewById(R.id.toolbar);
        tvSubTitle = view.findViewById(R.id.tv_sub_title);
        tvWarningTitle = view.findViewById(R.id.tv_warning_title);
        // These views must exist in merchant_calendar_dialog. Later methods use them without null
        // checks.
        dayPickerView = view.findViewById(R.id.dpv_calendar);

        toolbar.hideTitleBarLine();

        Window window = getWindow();
        // A transparent window background lets the view's rounded top corners show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //设置布局显示
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM; //  可设置dialog的位置
        lp.windowAnimations = com.calverex.smart.uicommoncomponents.R.style.ThingCommonDialogBottomAnimation; // 添加动画
        // The theme color's alpha (0–255) is scaled to the 0–1 range dimAmount takes. For example,
        // alpha 128 gives about 0.50.
        lp.dimAmount = ColorUtil.INSTANCE.alpha(ThingTheme.INSTANCE.B1().getN8()) / 255f;
        window.setAttributes(lp);

    }


    @SuppressLint("JavaChineseString")
    private void initDatePick(final Context context) {
        DataModel dataModel = new DataModel();
        // A negative yearStart or monthStart means the current year or month. The month is
        // zero-based, as in Calendar.MONTH.
        dataModel.setYearStart(yearStart < 0 ? Calendar.getInstance().get(Calendar.YEAR) : yearStart);
        dataModel.setMonthStart(monthStart < 0 ? Calendar.getInstance().get(Calendar.MONTH) : monthStart);
        // 120 month pages, ten years, counted from the start month. The scroll handler maps item
        // positions from the same start.
        dataModel.setMonthCount(120);
        if (isDisplayTag) {
            dataModel.setDefaultTag("");
        } else {
            dataModel.setDefaultTag(defaultTag);
        }
        dataModel.setLeastDaysNum(2);            // 最小选择多少天
        dataModel.setMostDaysNum(3650);             // 最多选择多少天
        dataModel.setSelectEndDateOnly(selectEndDateOnly);
        dataModel.setSingleDateOnly(singleDateOnly);
        dataModel.setBusyDayCanSelect(busyDayCanSelect);
        dataModel.setBusyDays(busyDays);
        dataModel.setEmptyDays(emptyDays);
        dataModel.setBusyDaysList(busyDaysList);

        dataModel.setDisplayTag(isDisplayTag);
        dataModel.setDefaultTag(isDisplayTag ? "" : defaultTag);
        dataModel.setActivateTag(activateTag);
        dataModel.setStartDateTag(startDateTag);
        dataModel.setEndDateTag(endDateTag);
        dataModel.setAllowSameDay(allowSameDay);
        dataModel.setEnablePreviousDay(isEnablePreviousDay);
        dataModel.setEnableAfterDay(isEnableAfterDay);
        dataModel.setShowTime(isShowTime);
        dataModel.setEndDataCanBeBusyDay(isEndDataCanBeBusyDay);

        // This has to run after the busy lists are set above, because getDayPickViewSelectDays
        // checks the dates against busyDays.
        dataModel.setSelectedDays(getDayPickViewSelectDays());
        dayPickerView.setParameter(dataModel, new DatePickerController() {

            @Override
            public void onDateRangeSelected(final List<CalendarDay> selectedDays) {
                // The list is replaced, not appended, so only the latest range is kept.
                mSelectedDays.clear();
                mSelectedDays.addAll(selectedDays);
                // Clearing the single tap makes onDaySelect report this range.
                selectedDay = null;

                // For three selected days, start is the first and end is the third. Inner days are
                // ignored.
                if (selectedDays.size() >= 2) {
                    startDate = selectedDays.get(0).getDate();
                    endDate = selectedDays.get(selectedDays.size() - 1).getDate();
                } else if (selectedDays.size() == 1 && allowSameDay && !singleDateOnly) {
                    startDate = selectedDays.get(0).getDate();
                    endDate = selectedDays.get(0).getDate();
                }

                tvConfirm.setText(btnDoneTip);
                tvConfirm.setEnabled(true);
            }

            @Override
            public void onDayOfMonthSelected(CalendarDay selectedDay) {
                // Single taps go to updateConfirmBtn, which may report and dismiss at once when
                // there is no confirm button.
                updateConfirmBtn(context, selectedDay);
            }

            @Override
            public void alertSelectedFail(FailEven failEven) {
            }

        });

        dayPickerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acting only on SCROLL_STATE_IDLE gives one callback per settled scroll, not one
                // per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast requires the picker to use a LinearLayoutManager. Any other manager
                    // throws ClassCastException here.
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // 屏幕第一个月 下标
                    int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                    // 获取第一个月
                    Calendar calendar = Calendar.getInstance();
                    // Setting the day to 1 before adding months keeps the result on the first of a
                    // month. For example, from the 31st, adding one month would otherwise be
                    // clamped to a shorter month's last day.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    if (yearStart >= 0) {
                        calendar.set(Calendar.YEAR, yearStart);
                    }
                    if (monthStart >= 0) {
                        calendar.set(Calendar.MONTH, monthStart);
                    }
                    // Position counts months from the start month. With monthStart 10 (November)
                    // and position 3, the month rolls into February of the next year.
                    calendar.add(Calendar.MONTH, firstVisibleItemPosition);

                    // 日期设置为该月 1号，其余变量不变
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));

                    L.d(TAG, String.valueOf(firstVisibleItemPosition));
                    L.d(TAG, calendar.getTime().toString());

                    // 这个 CalendarDate 只是为了集合做比较
                    CalendarDay calendarDate = new CalendarDay(calendar);
                    // The listener gets the first of the visible month, not nearestDay. nearestDay
                    // only decides whether a callback is sent.
                    CalendarDay nearestDay = getNearestDay(calendarDate);
                    if (onDayScrolledListener != null && nearestDay != null) {
                        onDayScrolledListener.onDayScrolled(calendar.getTime());
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    /**
     * Forwards to the private handler of the given dialog, so code outside the instance can
     * trigger close and reset.
     */
    static void onCloseClick(BottomCalendarDialog dialog, View v) {
        dialog.handleCloseClick(v);
    }

    static void onResetClick(BottomCalendarDialog dialog, View v) {
        dialog.handleResetClick(v);
    }

    private void handleCloseClick(View v) {
        dismiss();

    }

    /**
     * Confirm reports the current selection through onDaySelect, which also dismisses when a
     * listener is set.
     */
    private void handleConfirmClick(Context context, View v) {
        onDaySelect(context);
    }

    private void handleResetClick(View v) {
        resetDayPickerView();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private void onDaySelect(Context context) {
        if (onDaySelectedListener == null) {
            return;
        }
        // A reported range takes precedence over a single tapped day.
        if (!mSelectedDays.isEmpty()) {
            L.d(TAG, mSelectedDays.get(0).getDate().toString());
            L.d(TAG, mSelectedDays.get(mSelectedDays.size() - 1).getDate().toString());
            onDaySelectedListener.onDaysSelected(mSelectedDays.get(0).getDate(), mSelectedDays.get(mSelectedDays.size() - 1).getDate());
        } else {
            // With neither a range nor a tapped day, nothing is reported, but the dialog is still
            // dismissed.
            if (selectedDay != null) {
                L.d(TAG, selectedDay.getDate().toString());
                onDaySelectedListener.onDaySelected(selectedDay.getDate());
            }
        }

        dismiss();
    }

    private void setSubTitle(String title) {
        // Null or empty text hides the subtitle instead of showing a blank line.
        if (TextUtils.isEmpty(title)) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setText(title);
            tvSubTitle.setVisibility(View.VISIBLE);
        }
    }

    private void setSubTitleColor(int color) {
        tvSubTitle.setTextColor(color);
    }

    private void setTitle(String title) {
        // An empty title leaves the toolbar's current title unchanged.
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
    }

    private View setViewRoundCorner(View view, int topRoundCornerSiza) {
        ColorStateList colorStateList = ColorStateList.valueOf(getContext().getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b3));
        GradientDrawable drawable;
        // An existing GradientDrawable background is modified in place. Any other background is
        // replaced by a new one.
        if (view.getBackground() instanceof GradientDrawable) {
            drawable = (GradientDrawable) view.getBackground();
        } else {
            drawable = new GradientDrawable();
        }
        drawable.setColor(colorStateList);
        float size = ThingThemeUtil.dp2px(getContext(), topRoundCornerSiza);

        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left. Only the
        // first four values are set, so only the top corners are rounded.
        drawable.setCornerRadii(new float[]{size, size, size, size, 0, 0, 0, 0});
        view.setBackground(drawable);
        return view;
    }

    private void setWarningTitle(String warningTitle) {
        if (TextUtils.isEmpty(warningTitle)) {
            tvWarningTitle.setVisibility(View.GONE);
        } else {
            tvWarningTitle.setVisibility(View.VISIBLE);
            tvWarningTitle.setText(warningTitle);
        }
    }

    public static BottomCalendarDialog show(Context context) {
        // Only init runs on this path. The picker gets no DataModel and updateView is not called,
        // so the buttons have no handlers.
        BottomCalendarDialog customBottomDialog = new BottomCalendarDialog(context, R.style.bottom_dialog);
        customBottomDialog.show();
        return customBottomDialog;
    }

    /**
     * 合并忙碌天并去重
     *
     * @param busy
     */
    private void updateBusyDays(List<CalendarDay> busy) {
        // An empty list changes nothing. A null list throws NullPointerException at isEmpty.
        if (busy.isEmpty()) {
            return;
        }
        if (busyDays == null) {
            busyDays = new ArrayList<>();
        }

        // The first fill keeps the input order and any duplicates.
        if (busyDays.isEmpty()) {
            busyDays.addAll(busy);
        } else {

            List<CalendarDay> arrayList = new ArrayList<>();
            arrayList.addAll(busyDays);
            arrayList.addAll(busy);

            // Later merges drop duplicates through CalendarDay's equals and hashCode but lose
            // ordering. busyDays may be the list given to the Builder, which is then changed in
            // place.
            Set<CalendarDay> hashSet = new HashSet<>(arrayList);

            busyDays.clear();
            busyDays.addAll(hashSet);
        }
    }

    private void updateConfirmBtn(final Context context, CalendarDay selectedDay) {
        // Without a confirm button, any tap is reported as a single day and the dialog closes.
        if (!confirmBtnVisible) {
            this.selectedDay = selectedDay;
            onDaySelect(context);
            return;
        }

        if (!singleDateOnly) {
            // Tapping the pending start day again clears the pending selection and returns the
            // button to the start tip. The clear needs allowSameDay, or CalendarDay.equals
            // disagreeing with the equal times.
            if (this.selectedDay != null && this.selectedDay.getDate().getTime() == selectedDay.getDate().getTime()) {
                if (allowSameDay || !selectedDay.equals(this.selectedDay)) {
                    this.selectedDay = null;
                    startDate = null;
                    endDate = null;
                    tvConfirm.setEnabled(false);
                    tvConfirm.setText(btnStartDateTip);
                }
            } else {
                // First tap of a range: the day becomes the pending start, the end is cleared, and
                // the button stays disabled showing the end tip.
                this.selectedDay = selectedDay;
                startDate = this.selectedDay.getDate();
                endDate = null;
                tvConfirm.setEnabled(false);
                tvConfirm.setText(btnEndDateTip);
            }
        } else {
            // In single-date mode each tap replaces the start and enables confirm. endDate is left
            // as it was.
            this.selectedDay = selectedDay;
            startDate = this.selectedDay.getDate();
            {  //confirm button click
                tvConfirm.setText(btnDoneTip);
                tvConfirm.setEnabled(true);
            }
        }
    }

    private void updateEmptyDays(List<CalendarDay> emptyDays) {
        // Same merge rules as updateBusyDays: an empty argument is ignored, the first fill keeps
        // order, and later merges dedupe through a HashSet.
        if (emptyDays.isEmpty()) {
            return;
        }
        if (this.emptyDays == null) {
            this.emptyDays = new ArrayList<>();
        }

        if (this.emptyDays.isEmpty()) {
            this.emptyDays.addAll(emptyDays);
        } else {
            List<CalendarDay> arrayList = new ArrayList<>();
            arrayList.addAll(this.emptyDays);
            arrayList.addAll(emptyDays);
            Set<CalendarDay> hashSet = new HashSet<>(arrayList);
            this.emptyDays.clear();
            for (CalendarDay day : hashSet) {
                this.emptyDays.add(day);
            }
        }
    }

    private void updateView(final Context context) {
        // Reads dayPickerView's DataModel, so initDatePick must have run first.
        tvResume.setVisibility(isCanReset ? View.VISIBLE : View.GONE);
        tvConfirm.setVisibility(confirmBtnVisible ? View.VISIBLE : View.GONE);
        // 根据业务，调整按钮文字
        if (singleDateOnly) {
            tvConfirm.setText(btnDoneTip);
            // In single-date mode, confirm is enabled only when a start day was preselected.
            if (dayPickerView.getDataModel().getSelectedDays().getFirst() != null) {
                tvConfirm.setEnabled(true);
            } else {
                tvConfirm.setEnabled(false);
            }
        } else {
            // When only the end date can be chosen, the button starts disabled with the end tip
            // whatever was preselected.
            if (selectEndDateOnly) {
                tvConfirm.setText(btnEndDateTip);
                tvConfirm.setEnabled(false);
            } else {
                // A range counts as ready only when getDayPickViewSelectDays kept both ends.
                if (dayPickerView.getDataModel().getSelectedDays().getFirst() == null || dayPickerView.getDataModel().getSelectedDays().getLast() == null) {
                    tvConfirm.setText(btnStartDateTip);
                    tvConfirm.setEnabled(false);
                } else {
                    tvConfirm.setText(btnDoneTip);
                    tvConfirm.setEnabled(true);
                }
            }
        }

        // Each call adds another close action to the toolbar. Here it runs once, from the Builder
        // constructor.
        toolbar.addLeftAction(new ToolbarBean(ToolbarActionType.Icon, ThingCommonToolbarIcon.CLOSE.getResId(), new BottomCalendarClickListener(this, 0)));
        tvConfirm.setOnClickListener(v -> handleConfirmClick(context, v));
        // Codes 0 and 1 tell BottomCalendarClickListener which action the view is for, close or
        // reset.
        tvResume.setOnClickListener(new BottomCalendarClickListener(this, 1));
    }

    public void resetDayPickerView() {
        // Clears both the dialog's own selection and the picker's. The confirm button's text and
        // enabled state are left unchanged.
        startDate = null;
        endDate = null;
        mSelectedDays.clear();
        selectedDay = null;
        DataModel dataModel = dayPickerView.getDataModel();
        dataModel.setSelectedDays(new SelectedDays<CalendarDay>(null, null));
        dayPickerView.setDataModel(dataModel);
    }

    /**
     * 合并新的忙碌天和空天
     */
    public void setBusyDaysAndEmptyDays(List<CalendarDay> busyList, List<CalendarDay> emptyList) {
        // This only merges into the stored lists and changes nothing on screen until
        // updateDayPickerView runs. Both arguments must be non-null.
        updateBusyDays(busyList);
        updateEmptyDays(emptyList);
    }

    public void setEndDate(Date endDate) {
        // Checked against busy days at call time. Busy days added later are applied only when
        // getDayPickViewSelectDays runs again.
        this.endDate = checkDate(endDate);
    }

    public void setStartDate(Date startDate) {
        this.startDate = checkDate(startDate);
    }

    public void updateDayPickerView() {
        // Pushes the merged lists and a freshly checked selection to the picker through
        // updateDataModel. resetDayPickerView uses setDataModel instead.
        DataModel dataModel = dayPickerView.getDataModel();
        dataModel.setBusyDays(busyDays);
        dataModel.setEmptyDays(emptyDays);
        dataModel.setSelectedDays(getDayPickViewSelectDays());
        dayPickerView.updateDataModel(dataModel);
    }


    public BottomCalendarDialog(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
        // Only the layout is set up. The picker gets no parameters on this path.
        init(context, 0, 0);
    }

    public BottomCalendarDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context, 0, 0);
    }

    public BottomCalendarDialog(@NonNull Context context, List<AuthTimeBean> authTimeBeans) {
        super(context, R.style.bottom_dialog);
        this.authTimeBeans.clear();
        this.authTimeBeans.addAll(authTimeBeans);
        // marginTop and topRoundCornerSiza still hold their default of 0 here, so the layout has
        // no top margin and square corners.
        init(context, marginTop, topRoundCornerSiza);
    }

    private BottomCalendarDialog(final Builder builder) {
        super(builder.context, R.style.bottom_dialog);
        this.marginTop = builder.marginTop;
        this.topRoundCornerSiza = builder.topRoundCornerSiza;
        // init uses the Builder's margin and radius before the remaining options are copied below.
        init(builder.context, this.marginTop, topRoundCornerSiza);

        this.confirmBtnVisible = builder.confirmBtnVisible;

        setTitle(builder.title);
        setSubTitle(builder.subTitle);
        setWarningTitle(builder.warningTitle);
        // An unset subTitleColor is 0, which as an ARGB color is fully transparent.
        setSubTitleColor(builder.subTitleColor);

        this.singleDateOnly = builder.singleDateOnly;
        this.selectEndDateOnly = builder.selectEndDateOnly;
        this.busyDayCanSelect = builder.busyDayCanSelect;
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
        this.busyDays = builder.busyDays;
        this.emptyDays = builder.emptyDays;
        this.busyDaysList = builder.busyDaysList;

        this.isDisplayTag = builder.isDisplayTag;
        this.defaultTag = builder.defaultTag;
        this.activateTag = builder.activateTag;
        this.startDateTag = builder.startDateTag;
        this.endDateTag = builder.endDateTag;
        this.allowSameDay = builder.allowSameDay;
        this.isShowTime = builder.isShowTime;
        this.isEnablePreviousDay = builder.isEnablePreviousDay;
        this.isEnableAfterDay = builder.isEnableAfterDay;
        this.btnStartDateTip = builder.btnStartDateTip;
        this.btnEndDateTip = builder.btnEndDateTip;
        this.btnDoneTip = builder.btnDoneTip;
        this.isCanReset = builder.isCanReset;
        this.topRoundCornerSiza = builder.topRoundCornerSiza;
        this.yearStart = builder.yearStart;
        this.monthStart = builder.monthStart;
        this.isEndDataCanBeBusyDay = builder.isEndDataCanBeBusyDay;
        setOnDaySelectedListener(builder.onDaySelectedListener);

        // initDatePick must follow the field copies, and updateView must follow initDatePick,
        // because each reads what the step before it set.
        initDatePick(builder.context);
        updateView(builder.context);
    }

    /**
     * Collects options for the private dialog constructor. Lists and dates are stored by
     * reference.
     */
    public static final class Builder {
        private String title;
        private String subTitle;
        private String warningTitle;
        private int subTitleColor;
        private boolean confirmBtnVisible = false;
        private boolean singleDateOnly = false;
        private boolean selectEndDateOnly = false;
        private boolean busyDayCanSelect = false;
        private Date startDate;
        private Date endDate;
        private int marginTop = 0;
        private int topRoundCornerSiza = 0;
        private boolean isDisplayTag = false;
        private String defaultTag;
        private String activateTag;
        private String startDateTag;
        private String endDateTag;
        private boolean allowSameDay = false;
        private boolean isEnablePreviousDay = true;
        private boolean isEnableAfterDay = true;
        private boolean isShowTime = false;
        private List<CalendarDay> busyDays;
        private List<CalendarDay> emptyDays;
        private List<SelectedDays<CalendarDay>> busyDaysList;
        private OnDaySelectedListener onDaySelectedListener;
        private String btnStartDateTip;
        private String btnEndDateTip;
        private String btnDoneTip;
        private boolean isCanReset;
        private Context context;
        private int yearStart = -1;
        private int monthStart = -1;
        private boolean isEndDataCanBeBusyDay = false;

        /**
         * Reached through BottomCalendarDialog.newBuilder.
         */
        private Builder(Context context) {
            this.context = context;
        }

        /**
         * Builds and configures a dialog without showing it. The caller calls show().
         */
        public BottomCalendarDialog build() {
            return new BottomCalendarDialog(this);
        }

        public Builder busyDayCanSelect(boolean busyDayCanSelect) {
            this.busyDayCanSelect = busyDayCanSelect;
            return this;
        }

        public Builder busyDays(List<CalendarDay> busyDays) {
            this.busyDays = busyDays;
            return this;
        }

        public Builder busyDaysList(List<SelectedDays<CalendarDay>> busyDaysList) {
            this.busyDaysList = busyDaysList;
            return this;
        }

        public Builder confirmBtnVisible(boolean confirmBtnVisible) {
            this.confirmBtnVisible = confirmBtnVisible;
            return this;
        }

        public Builder emptyDays(List<CalendarDay> emptyDays) {
            this.emptyDays = emptyDays;
            return this;
        }

        public Builder endDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder onDaySelectedListener(OnDaySelectedListener onDaySelectedListener) {
            this.onDaySelectedListener = onDaySelectedListener;
            return this;
        }

        public Builder selectEndDateOnly(boolean selectEndDateOnly) {
            this.selectEndDateOnly = selectEndDateOnly;
            return this;
        }

        public Builder setActivateTag(String activateTag) {
            this.activateTag = activateTag;
            return this;
        }

        public Builder setAllowSameDay(boolean allowSameDay) {
            this.allowSameDay = allowSameDay;
            return this;
        }

        public Builder setBtnDoneTip(String btnDoneTip) {
            this.btnDoneTip = btnDoneTip;
            return this;
        }

        public Builder setBtnEndDateTip(String btnEndDateTip) {
            this.btnEndDateTip = btnEndDateTip;
            return this;
        }

        public Builder setBtnStartDateTip(String btnStartDateTip) {
            this.btnStartDateTip = btnStartDateTip;
            return this;
        }

        public Builder setCanReset(boolean canReset) {
            isCanReset = canReset;
            return this;
        }

        public Builder setDefaultTag(String defaultTag) {
            this.defaultTag = defaultTag;
            return this;
        }

        public Builder setDisplayTag(boolean displayTag) {
            isDisplayTag = displayTag;
            return this;
        }

        public Builder setEnableAfterDay(boolean enableAfterDay) {
            isEnableAfterDay = enableAfterDay;
            return this;
        }

        public Builder setEnablePreviousDay(boolean enablePreviousDay) {
            isEnablePreviousDay = enablePreviousDay;
            return this;
        }

        public Builder setEndDataCanBeBusyDay(boolean endDataCanBeBusyDay) {
            isEndDataCanBeBusyDay = endDataCanBeBusyDay;
            return this;
        }

        public Builder setEndDateTag(String endDateTag) {
            this.endDateTag = endDateTag;
            return this;
        }

        /**
         * Value in dp.
         */
        public Builder setMarginTop(int marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        /**
         * Zero-based like Calendar.MONTH. A negative value, the default, means the current month.
         */
        public Builder setMonthStart(int monthStart) {
            this.monthStart = monthStart;
            return this;
        }

        public Builder setShowTime(boolean showTime) {
            isShowTime = showTime;
            return this;
        }

        public Builder setStartDateTag(String startDateTag) {
            this.startDateTag = startDateTag;
            return this;
        }

        /**
         * Radius in dp for the top corners.
         */
        public Builder setTopRoundCornerSiza(int topRoundCornerSiza) {
            this.topRoundCornerSiza = topRoundCornerSiza;
            return this;
        }


        /**
         * A negative value, the default, means the current year.
         */
        public Builder setYearStart(int yearStart) {
            this.yearStart = yearStart;
            return this;
        }

        public Builder singleDateOnly(boolean singleDateOnly) {
            this.singleDateOnly = singleDateOnly;
            return this;
        }

        public Builder startDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder subTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder subTitleColor(int subTitleColor) {
            this.subTitleColor = subTitleColor;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder warningTitle(String warningTitle) {
            this.warningTitle = warningTitle;
            return this;
        }

    }

    /**
     * onDaySelected receives a single tapped day. onDaysSelected receives the first and last day
     * of a chosen range.
     */
    public interface OnDaySelectedListener {
        /**
         * 单选
         *
         * @param date
         */
        void onDaySelected(Date date);

        /**
         * 多选
         *
         * @param start
         * @param end
         */
        void onDaysSelected(Date start, Date end);
    }

    /**
     * Receives the first day of the month at the top of the calendar after a scroll settles.
     */
    public interface OnDayScrolledListener {
        void onDayScrolled(Date date);
    }
}
