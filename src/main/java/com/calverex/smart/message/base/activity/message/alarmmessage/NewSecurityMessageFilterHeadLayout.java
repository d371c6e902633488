/*
 * Draws a bar of three filter tabs (date, event, device) whose card backgrounds, text colours and
 * arrow tint are chosen once at inflation from the night-mode setting. Tapping a tab toggles it as
 * the open filter, tells the FilterTypeClickListener which type is now open (FILTER_TYPE_NONE when
 * the same tab is tapped again), and, while a tab is open, lays a bitmap copy of that tab over the
 * activity content view at the same screen position. Once the caller has a chosen value, the
 * set*Filter and on*Selected methods rewrite that tab's label, icon and colour and drop the
 * overlay. The open type and the overlay view are the shared state; losing visibility, losing
 * window focus or detaching clears both.
 */
package com.calverex.smart.message.base.activity.message.alarmmessage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.calverex.smart.message.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewSecurityMessageFilterHeadLayout extends FrameLayout implements View.OnClickListener {
    public static final int FILTER_TYPE_NONE = -1;
    public static final int FILTER_TYPE_DATE = 0;
    public static final int FILTER_TYPE_EVENT = 1;
    public static final int FILTER_TYPE_DEVICE = 2;
    /**
     * Label colour used while a tab holds a chosen value; a cleared value goes back to
     * mDefaultTextColor.
     */
    private static final int SELECTED_TEXT_COLOR = 0xe6ff5a28;
    private static final int DARK_THEME_ARROW_TINT_COLOR = 0xb3ffffff;
    /**
     * Tab currently open, compared in onClick to decide whether a tap opens or closes a tab.
     */
    private int mCurrentSelectedType = FILTER_TYPE_NONE;
    /**
     * Overlay added to the content view by showSnapshot, or null; at most one exists because
     * showSnapshot removes the old one first.
     */
    private View mCurrentSnapshotView;
    private TextView date_selector_tv;
    private TextView class_selector_tv;
    private TextView device_selector_tv;
    private View ll_date_select;
    private View ll_class_select;
    private View ll_device_select;
    private FilterTypeClickListener filterTypeClickListener;
    /**
     * Colour restored when a filter is cleared; set from the theme in setupTextColors.
     */
    private int mDefaultTextColor = 0;
    private boolean mIsDarkTheme = false;

    public NewSecurityMessageFilterHeadLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public NewSecurityMessageFilterHeadLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewSecurityMessageFilterHeadLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NewSecurityMessageFilterHeadLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * mIsDarkTheme must be read before the setDrawableRight calls below, because they decide the
     * arrow tint from it.
     */
    private void initView() {
        mIsDarkTheme = isDarkTheme(getContext());
        View view = View.inflate(getContext(), R.layout.nmc_security_alarm_filter_layout, this);
        ll_date_select = view.findViewById(R.id.ll_date_select);
        ll_class_select = view.findViewById(R.id.ll_class_select);
        ll_device_select = view.findViewById(R.id.ll_device_select);
        ll_date_select.setOnClickListener(this);
        ll_class_select.setOnClickListener(this);
        ll_device_select.setOnClickListener(this);
        date_selector_tv = view.findViewById(R.id.date_selector_tv);
        class_selector_tv = view.findViewById(R.id.class_selector_tv);
        device_selector_tv = view.findViewById(R.id.device_selector_tv);

        setDrawableRight(date_selector_tv, R.drawable.security_message_arrow_down_dark);
        setDrawableRight(class_selector_tv, R.drawable.security_message_arrow_down_dark);
        setDrawableRight(device_selector_tv, R.drawable.security_message_arrow_down_dark);
        setupCardBackground(ll_date_select, mIsDarkTheme);
        setupCardBackground(ll_class_select, mIsDarkTheme);
        setupCardBackground(ll_device_select, mIsDarkTheme);
        setupTextColors(mIsDarkTheme);
        // Reads back the colour setupTextColors just applied, so the stored default stays the
        // same.
        if (date_selector_tv != null) {
            mDefaultTextColor = date_selector_tv.getCurrentTextColor();
        }
    }

    /**
     * Keeps only the night bits of uiMode; "no" and "undefined" both count as light.
     */
    private boolean isDarkTheme(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * mutate() gives this view its own drawable state so the tint does not spread to other users
     * of the same resource, and setBounds is needed because setCompoundDrawables draws with the
     * bounds as given. If the resource cannot be loaded, dr stays null and the right icon is
     * cleared.
     */
    private void setDrawableRight(TextView textView, int drawable) {
        Drawable dr = ContextCompat.getDrawable(getContext(), drawable);
        if (dr != null) {
            dr = dr.mutate();
            dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
            // Only the down arrow is tinted in dark theme; the selected-tag icon keeps its own
            // colours.
            if (drawable == R.drawable.security_message_arrow_down_dark && mIsDarkTheme) {
                DrawableCompat.setTint(dr, DARK_THEME_ARROW_TINT_COLOR);
            }
        }
        textView.setCompoundDrawables(null, null, dr, null);
    }

    private void setupCardBackground(View view, boolean dark) {
        if (view == null) {
            return;
        }

        GradientDrawable drawable = new GradientDrawable();
        // 16 dp turned into pixels, e.g. a density of 2.0 gives a 32 px radius.
        drawable.setCornerRadius(16f * getContext().getResources().getDisplayMetrics().density);
        if (dark) {
            drawable.setColor(0x1affffff);
        } else {
            drawable.setColor(0xffffffff);
        }
        view.setBackground(drawable);
    }

    private void setupTextColors(boolean dark) {
        // One label colour per theme, which also becomes the default that cleared filters return
        // to.
        int normalTextColor = dark ? 0xffffffff : 0xe6000000;

        if (date_selector_tv != null) {
            date_selector_tv.setTextColor(normalTextColor);
        }
        if (class_selector_tv != null) {
            class_selector_tv.setTextColor(normalTextColor);
        }
        if (device_selector_tv != null) {
            device_selector_tv.setTextColor(normalTextColor);
        }
        mDefaultTextColor = normalTextColor;
    }

    public void setFilterTypeClickListener(FilterTypeClickListener filterTypeClickListener) {
        this.filterTypeClickListener = filterTypeClickListener;
    }

    /**
     * Without a listener a tap is ignored completely and the open type does not change.
     */
    @Override
    public void onClick(View v) {
        if (filterTypeClickListener == null) {
            return;
        }

        View clickedView = v;
        int filterType = FILTER_TYPE_NONE;

        // Each tab toggles: tapping date while date is open yields NONE, while tapping date while
        // event is open switches straight to DATE.
        if (v.getId() == R.id.ll_date_select) {
            filterType = mCurrentSelectedType == FILTER_TYPE_DATE ? FILTER_TYPE_NONE : FILTER_TYPE_DATE;
        } else if (v.getId() == R.id.ll_class_select) {
            filterType = mCurrentSelectedType == FILTER_TYPE_EVENT ? FILTER_TYPE_NONE : FILTER_TYPE_EVENT;
        } else if (v.getId() == R.id.ll_device_select) {
            filterType = mCurrentSelectedType == FILTER_TYPE_DEVICE ? FILTER_TYPE_NONE : FILTER_TYPE_DEVICE;
        } else {
            // An unknown view id leaves the type at NONE, so the overlay is dropped below.
            clickedView = null;
        }

        // State is updated before the listener is told, so calls made from the listener see the
        // new type.
        mCurrentSelectedType = filterType;

        if (clickedView != null && filterType != FILTER_TYPE_NONE) {
            showSnapshot(clickedView);
        } else {
            removeSnapshot();
        }

        filterTypeClickListener.onSelected(filterType);
    }

    /**
     * A new overlay always replaces the previous one. No overlay is made when the context is not
     * an Activity or the tab has no size yet, since Bitmap.createBitmap rejects a zero width or
     * height; the open type still changes in those cases.
     */
    private void showSnapshot(View targetView) {
        removeSnapshot();

        Context context = getContext();
        if (!(context instanceof android.app.Activity)) {
            return;
        }

        android.app.Activity activity = (android.app.Activity) context;
        ViewGroup decorView = activity.findViewById(android.R.id.content);
        if (decorView == null || targetView.getWidth() <= 0 || targetView.getHeight() <= 0) {
            return;
        }

        Bitmap bitmap = Bitmap.createBitmap(
                targetView.getWidth(),
                targetView.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        // Renders the tab's current look, including its background, into the bitmap that the
        // ImageView then shows.
        targetView.draw(canvas);

        ImageView snapshot = new ImageView(context);
        snapshot.setImageBitmap(bitmap);
        snapshot.setScaleType(ImageView.ScaleType.FIT_XY);

        int[] targetLocation = new int[2];
        targetView.getLocationOnScreen(targetLocation);

        int[] decorLocation = new int[2];
        decorView.getLocationOnScreen(decorLocation);

        // Screen offsets turned into offsets inside the content view, e.g. a tab at (40, 300) over
        // a content view at (0, 80) gets margins 40 and 220.
        int left = targetLocation[0] - decorLocation[0];
        int top = targetLocation[1] - decorLocation[1];

        // LayoutParams resolves to FrameLayout.LayoutParams through this class's superclass, and
        // its margins place the copy over the tab.
        LayoutParams params = new LayoutParams(targetView.getWidth(), targetView.getHeight());
        params.leftMargin = left;
        params.topMargin = top;

        decorView.addView(snapshot, params);
        mCurrentSnapshotView = snapshot;
    }

    /**
     * Does nothing when no overlay exists, and it leaves the open type as it is.
     */
    public void removeSnapshot() {
        if (mCurrentSnapshotView != null) {
            ViewGroup parent = (ViewGroup) mCurrentSnapshotView.getParent();
            if (parent != null) {
                parent.removeView(mCurrentSnapshotView);
            }
            mCurrentSnapshotView = null;
        }
    }

    /**
     * Also forgets the open tab, so the next tap on any tab opens that tab.
     */
    public void removeSnapshotAndResetState() {
        removeSnapshot();
        mCurrentSelectedType = FILTER_TYPE_NONE;
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Called for this view and for visibility changes of its ancestors, so hiding a parent
        // also clears the overlay.
        if (visibility != VISIBLE) {
            removeSnapshotAndResetState();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus) {
            // Runs its step in place: the shared posted-action class comes in only with the start.
            post(this::removeSnapshotAndResetState);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeSnapshotAndResetState();
    }

    /**
     * Both dates must be non-null to show a label; a null in either one resets the tab to its
     * placeholder. Month and day are each zero-padded and joined with the localized words, e.g. 5
     * and 9 March give "03<month>05<day>-03<month>09<day>", while equal labels show only once. The
     * year is ignored, so the same month and day in different years also give a single label.
     */
    public void setDateFilter(Date start, Date end) {
        if (start != null && end != null) {
            String simpleString_day = getContext().getString(R.string.thing_date_day);
            String simpleString_month = getContext().getString(R.string.month);
            String startMonth = new SimpleDateFormat("MM", Locale.getDefault()).format(start);
            String endMonth = new SimpleDateFormat("MM", Locale.getDefault()).format(end);

            String startDay = new SimpleDateFormat("dd", Locale.getDefault()).format(start);
            String endDay = new SimpleDateFormat("dd", Locale.getDefault()).format(end);

            String startString = startMonth + simpleString_month + startDay + simpleString_day;
            String endString = endMonth + simpleString_month + endDay + simpleString_day;
            if (TextUtils.equals(startString, endString)) {
                date_selector_tv.setText(startString);
            } else {
                date_selector_tv.setText(startString + "-" + endString);
            }
            setDrawableRight(date_selector_tv, R.drawable.nmc_selected_tag);
            date_selector_tv.setTextColor(SELECTED_TEXT_COLOR);
        } else {
            date_selector_tv.setText(getResources().getText(R.string.ipc_ai_fr_detect_time));
            setDrawableRight(date_selector_tv, R.drawable.security_message_arrow_down_dark);
            date_selector_tv.setTextColor(mDefaultTextColor);
        }
        removeSnapshot();
    }

    /**
     * A null or empty event restores the placeholder text, arrow and default colour.
     */
    public void setEventFilter(String event) {
        if (!TextUtils.isEmpty(event)) {
            class_selector_tv.setText(event);
            setDrawableRight(class_selector_tv, R.drawable.nmc_selected_tag);
            class_selector_tv.setTextColor(SELECTED_TEXT_COLOR);
        } else {
            class_selector_tv.setText(getResources().getText(R.string.push_alarm_event_type));
            setDrawableRight(class_selector_tv, R.drawable.security_message_arrow_down_dark);
            class_selector_tv.setTextColor(mDefaultTextColor);
        }
        removeSnapshot();
    }

    /**
     * A null or empty name restores the placeholder text, arrow and default colour.
     */
    public void setDeviceFilter(String camera) {
        if (!TextUtils.isEmpty(camera)) {
            device_selector_tv.setText(camera);
            setDrawableRight(device_selector_tv, R.drawable.nmc_selected_tag);
            device_selector_tv.setTextColor(SELECTED_TEXT_COLOR);
        } else {
            device_selector_tv.setText(getResources().getText(R.string.device_title));
            setDrawableRight(device_selector_tv, R.drawable.security_message_arrow_down_dark);
            device_selector_tv.setTextColor(mDefaultTextColor);
        }
        removeSnapshot();
    }

    /**
     * Picker callbacks that only call the matching setter, which already drops the overlay.
     */
    public void onDaysSelected(Date start, Date end) {
        setDateFilter(start, end);
        removeSnapshot();
    }

    public void onEventSelected(String typeString) {
        setEventFilter(typeString);
        removeSnapshot();
    }

    public void onDeviceSelected(String deviceName) {
        setDeviceFilter(deviceName);
        removeSnapshot();
    }

    /**
     * Receives a FILTER_TYPE_* constant, FILTER_TYPE_NONE when the open tab was closed.
     */
    public interface FilterTypeClickListener {
        void onSelected(int selectedPosition);
    }
}
