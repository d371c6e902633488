/*
 * Drop-down filter panel for security messages that shows either a date-range calendar (filter
 * type 0) or a checkbox list (type 1 for events, type 2 for devices) and reports the chosen filter
 * through FilterContentCallback. A host toggles it with selectFilterType, fills rows with
 * setFilterItemData, and hears group-row clicks through setOnItemClickListener; clicking a group
 * row records it as the expanded family, and devices the host then passes to
 * addFilterDeviceItemData are inserted under that row. Each row is a SecurityFilterItemBean whose
 * type picks its look: 0 event checkbox, 1 group row with arrow, 2 indented device checkbox. The
 * adapter keeps its own list but holds the same bean objects, so checkbox taps change the beans in
 * mDeviceBeanList and mEventBeanList that confirm and reset later read. Confirm, when a callback
 * is set, reports the selection for the open type and closes; reset clears it and leaves the panel
 * open.
 */
package com.calverex.smart.message.base.activity.message.alarmmessage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.SecurityFilterItemBean;
import com.calverex.smart.message.base.widget.calendar.OnCalendarSelectedListener;
import com.calverex.smart.message.base.widget.calendar.ThingToolCalendarView;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener for the confirm and reset buttons, and mCurrentFilterType decides
 * what both of them do.
 */
public class NewSecurityMessageFilterContentLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Rows for the device filter: group rows (type 1) with the expanded group's device rows (type
     * 2) spliced in right after it; filled by setFilterItemData when the first row has type 1.
     */
    public List<SecurityFilterItemBean> mDeviceBeanList = new ArrayList<>();
    /**
     * Rows for the event filter, type 0; filled by setFilterItemData when the first row has type 0
     * and read by confirm and reset for filter type 1.
     */
    public List<SecurityFilterItemBean> mEventBeanList = new ArrayList<>();

    private ThingToolCalendarView mThingToolCalendarView;
    private RecyclerView mRecyclerView;
    private FilterContentAdapter mFilterContentAdapter;
    private TextView mTVSelectConfirm;
    private TextView mTVSelectReset;

    /**
     * -1 while closed, otherwise the open filter type 0 (calendar), 1 (events) or 2 (devices);
     * closeFilterLayout puts it back to -1, which lets selectFilterType reopen the same type
     * later.
     */
    private int mCurrentFilterType = -1;

    /**
     * Last range reported by the calendar listener; kept across openings and sent by confirm for
     * type 0, so both stay null until the calendar reports a day.
     */
    private Date mSelectedStartDate = null;
    private Date mSelectedEndDate = null;

    private FilterContentCallback mFilterContentCallback;

    /**
     * Group row currently expanded; a non-null value is the precondition for
     * addFilterDeviceItemData to insert anything, and clicking the same group again clears it.
     */
    private SecurityFilterItemBean mFamilyClickItemBean = null;

    /**
     * Receives the results of confirm, chosen by filter type, and onFilterContentClosed each time
     * closeFilterLayout runs.
     */
    public interface FilterContentCallback {
        void onFamilyClicked();

        void onEventItemSelected(List<SecurityFilterItemBean> selectedStrs);

        void onDeviceSelected(List<SecurityFilterItemBean> selectedStrs);

        void onDaysSelected(@Nullable Date startDate, @Nullable Date endDate);

        void onEventSelected(List<SecurityFilterItemBean> selectedStrs);

        void onFilterContentClosed();
    }


    /**
     * Every constructor ends in initView, so the child views and adapter exist before any public
     * method can run.
     */
    public NewSecurityMessageFilterContentLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public NewSecurityMessageFilterContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewSecurityMessageFilterContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NewSecurityMessageFilterContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // With this panel as root the layout is attached to it and the panel itself is returned,
        // so the lookups below search only inside the panel.
        View view = inflate(getContext(), R.layout.nmc_security_alarm_content, this);

        mThingToolCalendarView = view.findViewById(R.id.day_picker_view);
        mThingToolCalendarView.setSelectedRangeCenterBgColor(true);
        // Posted so it runs after the calendar has created its children; the count check covers a
        // calendar that still has none, and openFilterLayout repeats the same step each time the
        // calendar is shown.
        mThingToolCalendarView.post(new Runnable() {
            @Override
            public void run() {
                if (mThingToolCalendarView.getChildCount() > 0) {
                    View first = mThingToolCalendarView.getChildAt(0);
                    if (first != null) {
                        first.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
        });
        mThingToolCalendarView.setOnDaySelectedListener(new OnCalendarSelectedListener() {
            @Override
            public void onDaySelected(@Nullable Date date) {
                // A single day becomes a one-day range; the end is a separate Date with the same
                // time so changing one object does not move the other, and a null day clears both
                // ends.
                mSelectedStartDate = date;
                mSelectedEndDate = date == null ? null : new Date(date.getTime());
            }

            @Override
            public void onDaysSelected(@Nullable Date startDate, @Nullable Date endDate) {
                mSelectedStartDate = startDate;
                mSelectedEndDate = endDate;
            }

            @Override
            public void onCancel() {

            }
        });

        mRecyclerView = view.findViewById(R.id.rv_filter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mFilterContentAdapter = new FilterContentAdapter();
        mRecyclerView.setAdapter(mFilterContentAdapter);

        mTVSelectConfirm = view.findViewById(R.id.tv_select_confirm);
        mTVSelectConfirm.setOnClickListener(this);

        mTVSelectReset = view.findViewById(R.id.tv_select_reset);
        mTVSelectReset.setOnClickListener(this);

        // The background view is hidden as soon as the panel is built.
        View v_backgroud = view.findViewById(R.id.v_backgroud);
        if (v_backgroud != null) {
            v_backgroud.setVisibility(GONE);
        }

    }

    /**
     * Toggle: asking for the type already open closes the panel, fires onFilterContentClosed and
     * returns false; any other type, even while a different type is open, switches to it without
     * the close callback and returns true. It loads no rows, so the host passes them through
     * setFilterItemData or notifyFilterItemData.
     */
    public boolean selectFilterType(int filterType) {
        if (mCurrentFilterType == filterType) {
            closeFilterLayout();
            return false;
        }

        mCurrentFilterType = filterType;
        openFilterLayout(mCurrentFilterType);
        return true;
    }

    /**
     * The first row's type picks the target: 1 replaces mDeviceBeanList, 0 replaces
     * mEventBeanList, and the adapter then shows that list. A null or empty list empties only the
     * adapter and leaves both stored lists as they were; a first row of any other type changes
     * nothing stored and the adapter keeps its previous rows.
     */
    public void setFilterItemData(List<SecurityFilterItemBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() > 0) {
            SecurityFilterItemBean securityFilterItemBean = list.get(0);

            if (securityFilterItemBean.getType() == 1) {
                mDeviceBeanList.clear();
                mDeviceBeanList.addAll(list);
                mFilterContentAdapter.setData(mDeviceBeanList);
            } else if (securityFilterItemBean.getType() == 0) {
                mEventBeanList.clear();
                mEventBeanList.addAll(list);
                mFilterContentAdapter.setData(mEventBeanList);
            }
        } else {
            mFilterContentAdapter.setData(new ArrayList<SecurityFilterItemBean>());
        }

        mFilterContentAdapter.notifyDataSetChanged();
    }

    /**
     * 添加设备
     */
    public void addFilterDeviceItemData(List<SecurityFilterItemBean> addSecurityFilterItemBeanList){
        // Does nothing unless a group row was clicked and the list has rows. Example: rows [G1,
        // G2] with G2 expanded and devices [D1, D2] passed: old type-2 rows go, G1 is unchecked,
        // G2 is checked at index 1, and D1, D2 are inserted at index 2, giving [G1, G2, D1, D2].
        if (mFamilyClickItemBean != null) {
            if(addSecurityFilterItemBeanList != null && !addSecurityFilterItemBeanList.isEmpty()) {
                int lastPosition = -1;
                // Drops the previously expanded group's devices first, so the list holds devices
                // of this group alone and the index found below refers to the trimmed list.
                removeFilterDeviceItemData();
                for (int index = 0; index < mDeviceBeanList.size(); index++) {
                    SecurityFilterItemBean securityFilterItemBean = mDeviceBeanList.get(index);
                    // Checks only the expanded group, which turns its arrow by 180 degrees and
                    // turns back the arrow of any group expanded before.
                    if (TextUtils.equals(mFamilyClickItemBean.getId(), securityFilterItemBean.getId())) {
                        lastPosition = index;
                        securityFilterItemBean.setChecked(true);
                    }else{
                        securityFilterItemBean.setChecked(false);
                    }
                }

                // If the recorded group is no longer in the list nothing is inserted, though the
                // check states set above still apply.
                if (lastPosition >= 0) {
                    this.mDeviceBeanList.addAll(lastPosition + 1, addSecurityFilterItemBeanList);
                }

                mFilterContentAdapter.setData(mDeviceBeanList);
                mFilterContentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 移除设备列表
     */
    public void removeFilterDeviceItemData() {
        // Collects first and removes after the loop, since removing inside a for-each over the
        // same list would throw ConcurrentModificationException; group and event rows stay.
        List<SecurityFilterItemBean> deleteList = new ArrayList<>();
        for (SecurityFilterItemBean securityFilterItemBean : mDeviceBeanList) {
            if (securityFilterItemBean.getType() == 2) {
                deleteList.add(securityFilterItemBean);
            }
        }
        mDeviceBeanList.removeAll(deleteList);
    }

    /**
     * Returns only checked event rows (type 0) in list order; a null or empty input gives a new
     * empty list rather than null.
     */
    public List<SecurityFilterItemBean> getSelectedEvents(List<SecurityFilterItemBean> securityFilterItemBeans) {
        ArrayList<SecurityFilterItemBean> selectedEvents = new ArrayList<>();
        if (securityFilterItemBeans != null && !securityFilterItemBeans.isEmpty()) {
            for (SecurityFilterItemBean securityFilterItemBean : securityFilterItemBeans) {
                if (securityFilterItemBean.getType() == 0 && securityFilterItemBean.isChecked()) {
                    selectedEvents.add(securityFilterItemBean);
                }
            }
        }

        return selectedEvents;
    }

    /**
     * Gathers the message codes of every type-0 row, checked or not, in row order; duplicates are
     * kept, and rows with null or empty codes add nothing.
     */
    public List<String> getSelectedEventsMsgCodes(List<SecurityFilterItemBean> securityFilterItemBeans) {
        ArrayList<String> selectedEvents = new ArrayList<>();
        if (securityFilterItemBeans != null && !securityFilterItemBeans.isEmpty()) {
            for (SecurityFilterItemBean securityFilterItemBean : securityFilterItemBeans) {
                if (securityFilterItemBean.getType() == 0) {
                    List<String> msgCode = securityFilterItemBean.getMsgCode();
                    if (msgCode != null && !msgCode.isEmpty()) {
                        selectedEvents.addAll(msgCode);
                    }
                }
            }
        }

        return selectedEvents;
    }


    /**
     * Joins the names of checked event and device rows with ", ". A null name adds no text but a
     * separator can still be added: names A, null, B give "A, , B", while null, B give "B" because
     * the buffer was still empty.
     */
    public String getSelectedEventsOrDeviceStrs(List<SecurityFilterItemBean> securityFilterItemBeans) {
        StringBuffer stringBuffer = new StringBuffer();
        if (securityFilterItemBeans != null && !securityFilterItemBeans.isEmpty()) {
            for (SecurityFilterItemBean securityFilterItemBean : securityFilterItemBeans) {
                int type = securityFilterItemBean.getType();

                if ((type == 0 || type == 2) && securityFilterItemBean.isChecked()) {
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append(", ");
                    }
                    String name = securityFilterItemBean.getName();
                    if (name != null) {
                        stringBuffer.append(name);
                    }
                }
            }
        }
        return stringBuffer.toString();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if (mFilterContentAdapter == null) {
            return;
        }
        // Wraps the host listener so adapter clicks pass through processItemClick, which reaches
        // the host only for group rows other than the expanded one.
        mFilterContentAdapter.setOnItemClickListener((viewType, pos, securityFilterItemBean) ->
                processItemClick(onItemClickListener, viewType, pos, securityFilterItemBean));
    }

    /**
     * Closes, and so fires onFilterContentClosed, only while visible, so calls made while hidden
     * stay silent.
     */
    public void dismissFilter() {
        if (getVisibility() == VISIBLE) {
            closeFilterLayout();
        }
    }

    private void openFilterLayout(int filterType) {
        setVisibility(VISIBLE);
        if (filterType == 0) {
            mThingToolCalendarView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            // Clears the first child's background again each time the calendar is shown, after it
            // has laid out.
            mThingToolCalendarView.post(new Runnable() {
                @Override
                public void run() {
                    if (mThingToolCalendarView.getChildCount() > 0) {
                        View first = mThingToolCalendarView.getChildAt(0);
                        if (first != null) {
                            first.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                }
            });

            View ll_filter_bottom = findViewById(R.id.ll_filter_bottom);
            if (ll_filter_bottom != null) {
                ViewGroup.LayoutParams layoutParams = ll_filter_bottom.getLayoutParams();
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
                    // Puts the bottom bar below R.id.day_picker_view. setLayoutParams then applies
                    // the change on the next layout; the list branch below does the same with
                    // R.id.rv_filter.
                    constraintLayoutParams.topToBottom = R.id.day_picker_view;
                    // -1 is ConstraintLayout's UNSET value, removing any top-to-top link so the
                    // bar hangs only from the view above it.
                    constraintLayoutParams.topToTop = -1;
                    ll_filter_bottom.setLayoutParams(constraintLayoutParams);
                }
            }
        } else if (filterType == 1
                || filterType == 2) {
            // Both list types share the one RecyclerView; which rows it shows depends on what was
            // last given to the adapter.
            mThingToolCalendarView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            View ll_filter_bottom = findViewById(R.id.ll_filter_bottom);
            if (ll_filter_bottom != null) {
                ViewGroup.LayoutParams layoutParams = ll_filter_bottom.getLayoutParams();
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
                    constraintLayoutParams.topToBottom = R.id.rv_filter;
                    constraintLayoutParams.topToTop = -1;
                    ll_filter_bottom.setLayoutParams(constraintLayoutParams);
                }
            }
        }
    }

    /**
     * Hides the panel and resets the type to -1 before notifying, so a callback that calls
     * selectFilterType with any type reopens it.
     */
    private void closeFilterLayout() {
        setVisibility(GONE);
        mCurrentFilterType = -1;
        if (mFilterContentCallback != null) {
            mFilterContentCallback.onFilterContentClosed();
        }
    }

    public void setFilterContentCallback(FilterContentCallback filterContentCallback) {
        mFilterContentCallback = filterContentCallback;
    }

    /**
     * Shows the given rows without storing them in mDeviceBeanList or mEventBeanList; confirm and
     * reset see checkbox changes on these rows only if they are the same objects held in those
     * lists.
     */
    public void notifyFilterItemData(List<SecurityFilterItemBean> filterItemData) {
        if (mFilterContentAdapter != null) {
            mFilterContentAdapter.setData(filterItemData);
            mFilterContentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.v_backgroud) {
            // Closes without reporting any selection.
            closeFilterLayout();
            return;
        }

        if (v.getId() == R.id.tv_select_confirm) {
            // Without a callback, confirm neither reports nor closes.
            if (mFilterContentCallback != null) {
                if (mCurrentFilterType == 0) {
                    // The calendar's onDaySelect runs before the stored dates are read and passed
                    // on.
                    mThingToolCalendarView.onDaySelect();
                    mFilterContentCallback.onDaysSelected(mSelectedStartDate, mSelectedEndDate);
                } else {
                    if (mCurrentFilterType == 2) {
                        // Only device rows of the currently expanded group are in mDeviceBeanList,
                        // so only those can be reported; group rows are skipped even though the
                        // expanded one is checked.
                        List<SecurityFilterItemBean> selectedStrs = new ArrayList<>();
                        for (SecurityFilterItemBean securityFilterItemBean : mDeviceBeanList) {
                            if (securityFilterItemBean.isChecked() && securityFilterItemBean.getType() == 2) {
                                selectedStrs.add(securityFilterItemBean);
                            }
                        }
                        mFilterContentCallback.onDeviceSelected(selectedStrs);
                    } else if (mCurrentFilterType == 1) {
                        mFilterContentCallback.onEventSelected(getSelectedEvents(mEventBeanList));
                    }
                }
                // Closing after reporting also resets mCurrentFilterType to -1 and fires
                // onFilterContentClosed.
                closeFilterLayout();
            }
        } else if (v.getId() == R.id.tv_select_reset) {
            // Reset clears the selection for the open type but keeps the panel open.
            if (mCurrentFilterType == 0) {
                mThingToolCalendarView.resetDate();
            } else if (mCurrentFilterType == 1) {
                resetSelectedData();
            } else if (mCurrentFilterType == 2) {
                resetSelectedData();
            }
        }
    }

    /**
     * For devices, group rows keep their checked state so the expanded group stays open; only
     * event and device rows are unchecked. The stored list is pushed to the adapter again before
     * the refresh.
     */
    private void resetSelectedData() {
        if (mCurrentFilterType == 2) {
            for (SecurityFilterItemBean securityFilterItemBean : mDeviceBeanList) {
                int type = securityFilterItemBean.getType();
                if (type == 2 || type == 0) {
                    securityFilterItemBean.setChecked(false);
                }
            }
            mFilterContentAdapter.setData(mDeviceBeanList);
        } else if (mCurrentFilterType == 1) {
            for (SecurityFilterItemBean securityFilterItemBean : mEventBeanList) {
                if (securityFilterItemBean.getType() == 0) {
                    securityFilterItemBean.setChecked(false);
                }
            }
            mFilterContentAdapter.setData(mEventBeanList);
        }

        if (mFilterContentAdapter != null) {
            mFilterContentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies incoming rows into its own list but shares the bean objects, so checkbox changes
     * reach the host's lists; the bean type is used directly as the view type.
     */
    public class FilterContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<SecurityFilterItemBean> dataList = new ArrayList<>();
        OnItemClickListener mOnItemClickListener = null;

        /**
         * A null list clears the rows. No refresh happens here, so callers follow with
         * notifyDataSetChanged.
         */
        public void setData(List<SecurityFilterItemBean> dataList) {
            this.dataList.clear();
            if (dataList != null) {
                this.dataList.addAll(dataList);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Out-of-range positions report 0, the event-row type.
            int uiType = 0;
            if (position >= 0 && position < dataList.size()) {
                uiType = dataList.get(position).getType();
            }
            return uiType;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater from = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder viewHolder;
            // Types 0 and 2 share one row layout and 1 uses the group layout; since RecyclerView
            // pools holders per view type, the indent given to type-2 holders never reaches event
            // rows. Any other type gets an item holder on the group layout, which onBindViewHolder
            // leaves unbound.
            switch (viewType) {
                case 2:
                    viewHolder = new FilterContentItemViewHolder(from.inflate(R.layout.security_message_filter_item, parent, false));
                    break;
                case 0:
                    viewHolder = new FilterContentItemViewHolder(from.inflate(R.layout.security_message_filter_item, parent, false));
                    break;
                case 1:
                    viewHolder = new FilterContentGroupViewHolder(from.inflate(R.layout.security_message_filter_item_group, parent, false));
                    break;
                default:
                    viewHolder = new FilterContentItemViewHolder(from.inflate(R.layout.security_message_filter_item_group, parent, false));
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SecurityFilterItemBean securityFilterItemBean = dataList.get(position);
            int viewType = this.getItemViewType(position);
            switch (viewType) {
                case 0:
                    FilterContentItemViewHolder filterContentItemViewHolder = (FilterContentItemViewHolder) holder;
                    filterContentItemViewHolder.update(securityFilterItemBean);
                    // Tapping anywhere on the row forwards to the checkbox, whose listener set in
                    // update stores the new state on the bean.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            filterContentItemViewHolder.cbSelect.performClick();
                        }
                    });
                    break;
                case 1:
                    FilterContentGroupViewHolder filterContentGroupViewHolder = (FilterContentGroupViewHolder) holder;
                    filterContentGroupViewHolder.update(securityFilterItemBean);
                    // Group rows report through the adapter listener, which setOnItemClickListener
                    // routes into processItemClick, using the position captured at bind time.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(getItemViewType(position), position, securityFilterItemBean);
                            }
                        }
                    });
                    break;
                case 2:
                    FilterContentItemViewHolder securityMessageFilterListNameAdapterHolder = (FilterContentItemViewHolder) holder;
                    // Indents name and divider by the thing_dp_36 dimension to nest device rows
                    // under their group, and does so on every bind of a type-2 holder before its
                    // content is set.
                    securityMessageFilterListNameAdapterHolder.retractItem();
                    securityMessageFilterListNameAdapterHolder.update(securityFilterItemBean);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            securityMessageFilterListNameAdapterHolder.cbSelect.performClick();
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        public class FilterContentItemViewHolder extends RecyclerView.ViewHolder {
            CheckBoxWithAnim cbSelect;
            TextView tvName;
            View v_line;

            public FilterContentItemViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                cbSelect = itemView.findViewById(R.id.cb_select);
                this.v_line = itemView.findViewById(R.id.v_line);

                // 将选择框尺寸强制设为16dp
                if (cbSelect != null) {
                    // Converts 16dp to pixels rounded to nearest: at density 2.625, 16 × 2.625 +
                    // 0.5 = 42.5, truncated to 42 px. Nothing changes if the box has no layout
                    // params yet.
                    float dp = 16;
                    float scale = itemView.getResources().getDisplayMetrics().density;
                    int pixelSize = (int) (dp * scale + 0.5f);

                    ViewGroup.LayoutParams layoutParams = cbSelect.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = pixelSize;
                        layoutParams.height = pixelSize;
                        cbSelect.setLayoutParams(layoutParams);
                    }
                }
            }

            /**
             * The casts need both views to sit directly in a ConstraintLayout; the new margins
             * take effect on the next layout.
             */
            public void retractItem() {
                ((ConstraintLayout.LayoutParams) tvName.getLayoutParams()).leftMargin = itemView.getResources().getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_36);
                ((ConstraintLayout.LayoutParams) this.v_line.getLayoutParams()).leftMargin = itemView.getResources().getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_36);
            }

            public void update(SecurityFilterItemBean securityFilterItemBean) {
                String name = securityFilterItemBean.getName();
                tvName.setText(name);

                // The old listener is removed first so setting the state of a recycled box does
                // not write into the bean of the row it showed before; the new listener then
                // records user changes on this row's bean.
                cbSelect.setOnCheckedChangeListener(null);
                cbSelect.setChecked(securityFilterItemBean.isChecked());
                cbSelect.setOnCheckedChangeListener(new CheckBoxWithAnim.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CheckBoxWithAnim checkBox, boolean isChecked) {
                        securityFilterItemBean.setChecked(isChecked);
                    }
                });
            }
        }

        public class FilterContentGroupViewHolder extends RecyclerView.ViewHolder {

            TextView tvName;
            ImageView ivArrow;


            public FilterContentGroupViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                ivArrow = itemView.findViewById(R.id.iv_arrow);
            }

            public void update(SecurityFilterItemBean securityFilterItemBean) {
                String name = securityFilterItemBean.getName();
                tvName.setText(name);
                // A checked group row is the expanded one, set by addFilterDeviceItemData, shown
                // with its arrow turned 180 degrees.
                ivArrow.setRotation(securityFilterItemBean.isChecked() ? 180 : 0);
            }
        }
    }

    /**
     * Reports a tapped group row with its view type, adapter position and bean.
     */
    public interface OnItemClickListener {
        void onItemClick(int viewType, int pos, SecurityFilterItemBean securityFilterItemBean);
    }

    /**
     * Only group rows (type 1) act. Clicking the expanded group collapses it: unchecks it, removes
     * the device rows, clears the record and refreshes. Clicking any other group records it and
     * hands the click to the host, which can then pass that group's devices to
     * addFilterDeviceItemData.
     */
    private void processItemClick(OnItemClickListener onItemClickListener, int viewType, int pos, SecurityFilterItemBean securityFilterItemBean) {
        if(viewType == 1){
            if(mFamilyClickItemBean != null && TextUtils.equals(mFamilyClickItemBean.getId(), securityFilterItemBean.getId())){
                if(TextUtils.equals(mFamilyClickItemBean.getId(), securityFilterItemBean.getId())){
                    securityFilterItemBean.setChecked(false);
                    removeFilterDeviceItemData();

                    mFamilyClickItemBean = null;

                    mFilterContentAdapter.setData(mDeviceBeanList);
                    mFilterContentAdapter.notifyDataSetChanged();
                    return;
                }
            }

            // Recorded before the host is called, so an addFilterDeviceItemData call made from
            // inside the host listener already finds the group.
            mFamilyClickItemBean = securityFilterItemBean;
            onItemClickListener.onItemClick(viewType, pos, securityFilterItemBean);
        }
    }

}
