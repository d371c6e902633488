/*
 * A header bar with three tappable areas, for date, event type and device, that tells a registered
 * listener which one was tapped by passing one of the FILTER_TYPE constants. Every constructor
 * calls initView, which inflates the layout into this view and looks up the three labels. The
 * caller then shows the current filter in each label through the three setters. When a setter gets
 * no value, its label shows a default string resource instead.
 */
package com.calverex.smart.message.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.message.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SecurityMessageFilterHeadLayout extends FrameLayout implements View.OnClickListener {

    //日期筛选
    public static final int FILTER_TYPE_DATE = 0x0;
    //事件筛选
    public static final int FILTER_TYPE_EVENT = 0x01;
    //设备筛选
    public static final int FILTER_TYPE_DEVICE = 0x02;
    //不做筛选
    public static final int FILTER_TYPE_NONE = -1;

    //日期筛选器
    private TextView date_selector_tv;
    //事件类型筛选器
    private TextView class_selector_tv;
    // 设备筛选器
    private TextView device_selector_tv;


    /**
     * Stays null until setFilterTypeClickListener is called, and while it is null taps do nothing.
     */
    private FilterTypeClickListener filterTypeClickListener;

    public SecurityMessageFilterHeadLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public SecurityMessageFilterHeadLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SecurityMessageFilterHeadLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SecurityMessageFilterHeadLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    /**
     * The layout is inflated with this view as its root, so its children become children of this
     * FrameLayout. Because each constructor ends here, the three label fields are set before any
     * setter can run.
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.security_message_alarm_filter_layout, this);
        view.findViewById(R.id.ll_date_select).setOnClickListener(this);
        view.findViewById(R.id.ll_class_select).setOnClickListener(this);
        view.findViewById(R.id.ll_device_select).setOnClickListener(this);
        this.date_selector_tv = view.findViewById(R.id.date_selector_tv);
        this.class_selector_tv = view.findViewById(R.id.class_selector_tv);
        this.device_selector_tv = view.findViewById(R.id.device_selector_tv);
    }

    @Override
    public void onClick(View v) {
        // Each clickable area's id maps to exactly one type constant; FILTER_TYPE_NONE is never
        // sent from here.
        if (null != this.filterTypeClickListener) {
            if (v.getId() == R.id.ll_date_select) {
                this.filterTypeClickListener.onSelected(FILTER_TYPE_DATE);
            } else if (v.getId() == R.id.ll_class_select) {
                this.filterTypeClickListener.onSelected(FILTER_TYPE_EVENT);
            } else if (v.getId() == R.id.ll_device_select) {
                this.filterTypeClickListener.onSelected(FILTER_TYPE_DEVICE);
            }
        }
    }

    /**
     * If either date is null, the label falls back to the default text. Otherwise both dates are
     * formatted to day precision in the default time zone. When they fall on the same calendar
     * day, only one date is shown; otherwise the label shows "start-end".
     */
    public void setDateFilter(Date startDate, Date endDate) {
        if (null == startDate || null == endDate) {
            this.date_selector_tv.setText(getResources().getText(R.string.ipc_ai_fr_detect_time));
        } else {
            DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
            String startDateStr = dateFormat.format(startDate);
            String endDateStr = dateFormat.format(endDate);
            if (TextUtils.equals(startDateStr, endDateStr)) {
                this.date_selector_tv.setText(startDateStr);
            } else {
                this.date_selector_tv.setText(startDateStr + "-" + endDateStr);
            }
        }
    }

    /**
     * A null or empty name restores the default device title rather than leaving the label blank.
     */
    public void setDeviceFilter(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) {
            this.device_selector_tv.setText(getResources().getText(R.string.device_title));
        } else {
            device_selector_tv.setText(deviceName);
        }
    }

    /**
     * A null or empty name restores the default event-type label.
     */
    public void setEventFilter(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            this.class_selector_tv.setText(getResources().getText(R.string.push_alarm_event_type));
        } else {
            this.class_selector_tv.setText(eventName);
        }
    }

    /**
     * Passing null turns off callbacks, since onClick checks the listener first.
     */
    public void setFilterTypeClickListener(FilterTypeClickListener filterTypeClickListener) {
        this.filterTypeClickListener = filterTypeClickListener;
    }

    public interface FilterTypeClickListener {
        /**
         * Receives FILTER_TYPE_DATE, FILTER_TYPE_EVENT or FILTER_TYPE_DEVICE, depending on which
         * area was tapped.
         */
        void onSelected(int type);
    }
}
