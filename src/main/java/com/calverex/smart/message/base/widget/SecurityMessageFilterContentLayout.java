/*
 * A drop-down filter panel that shows either a calendar (type 0) or a list of event or device rows
 * (types 1 and 2). selectFilterType opens or closes it. Confirm sends the current choice through
 * FilterContentCallback and closes it, reset clears the choice, and a tap on the background closes
 * it without reporting. One adapter shows whichever list was set last. The event and device lists
 * share their bean objects with the adapter, so a row's checkbox writes straight into the stored
 * bean. In the device list, group rows (type 1) expand when the caller passes their child rows
 * (type 2) to addFilterDeviceItemData.
 */
package com.calverex.smart.message.base.widget;

import android.content.Context;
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

public class SecurityMessageFilterContentLayout extends FrameLayout
        implements View.OnClickListener {

    private ThingToolCalendarView mThingToolCalendarView;
    private RecyclerView mRecyclerView;
    private FilterContentAdapter mFilterContentAdapter;
    private TextView mTVSelectConfirm;
    private TextView mTVSelectReset;

    private FilterContentCallback mFilterContentCallback;
    /**
     * -1 means the panel is closed. Any other value is the open filter type, and selectFilterType
     * compares the next request against it.
     */
    private int mCurrentFilterType = -1;
    /**
     * Both dates stay null until the calendar reports a pick, and confirm passes them on as they
     * are.
     */
    private Date mSelectedStartDate = null;
    private Date mSelectedEndDate = null;
    /**
     * Item types in the device list are 1 for group rows and 2 for child rows inserted under an
     * expanded group. The event list holds type 0 rows.
     */
    public List<SecurityFilterItemBean> mDeviceBeanList = new ArrayList<>();
    public List<SecurityFilterItemBean> mEventBeanList = new ArrayList<>();
    /**
     * The group row whose children are currently inserted into mDeviceBeanList, or null when no
     * group is expanded.
     */
    private SecurityFilterItemBean mFamilyClickItemBean = null;

    /**
     * Resetting the type to -1 means the next selectFilterType reopens the panel whatever type it
     * asks for.
     */
    private void closeFilterLayout() {
        setVisibility(View.GONE);
        mCurrentFilterType = -1;
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.security_message_alarm_content, this);

        mThingToolCalendarView = (ThingToolCalendarView) view.findViewById(R.id.day_picker_view);
        mThingToolCalendarView.setOnDaySelectedListener(new OnCalendarSelectedListener() {
            @Override
            public void onDaySelected(@Nullable Date date) {

                // For a single day, the end is a separate Date with the same instant, so the
                // callback always gets a start-end pair and the two fields never share one mutable
                // object.
                mSelectedStartDate =  date;
                mSelectedEndDate = new Date(date.getTime());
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
        // A tap on the background area closes the panel.
        View viewBg = view.findViewById(R.id.v_backgroud);
        viewBg.setOnClickListener(this);
    }

    // filter type 0 shows the calendar, 1 (events) and 2 (devices) show the list
    private void openFilterLayout(int filterType) {
        setVisibility(View.VISIBLE);
        // Any other type, such as -1, makes the panel visible but leaves the calendar and list
        // visibility as they were.
        switch (filterType) {
            case 0:
                mThingToolCalendarView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                mThingToolCalendarView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Unchecks event and child rows (types 0 and 2) but not group rows, so an expanded group keeps
     * its rotated arrow and its children stay in the list. The calendar type is not handled here.
     */
    private void resetSelectedData() {
        if (mCurrentFilterType == 2) {
            for (SecurityFilterItemBean bean : mDeviceBeanList) {
                int type = bean.getType();
                if (type == 0
                        || type == 2) {
                    bean.setChecked(false);
                }
            }
            mFilterContentAdapter.setData(mDeviceBeanList);
        } else if (mCurrentFilterType == 1) {
            for (SecurityFilterItemBean bean : mEventBeanList) {
                int type = bean.getType();
                if (type == 0
                        || type == 2) {
                    bean.setChecked(false);
                }
            }
            mFilterContentAdapter.setData(mEventBeanList);
        }
        mFilterContentAdapter.notifyDataSetChanged();
    }

    /**
     * Expands the clicked group. It first drops any inserted children so that at most one group is
     * open, then checks only the clicked group. For example, groups [A, B, C] with B clicked and
     * children [d1, d2] become [A, B, d1, d2, C]. If no group is clicked, nothing happens.
     */
    public void addFilterDeviceItemData(List<SecurityFilterItemBean> list) {
        if (mFamilyClickItemBean == null) {
            return;
        }
        removeFilterDeviceItemData();
        int indexOfListItemData = -1;
        for (int i = 0; i < mDeviceBeanList.size(); i++) {
            if (TextUtils.equals(mFamilyClickItemBean.getId(), mDeviceBeanList.get(i).getId())) {
                mDeviceBeanList.get(i).setChecked(true);
                indexOfListItemData = i;
            } else {
                mDeviceBeanList.get(i).setChecked(false);
            }
        }
        // If the clicked group is no longer in the list, nothing is inserted, but every row has
        // still been unchecked.
        if (indexOfListItemData >= 0) {
            mDeviceBeanList.addAll(indexOfListItemData + 1, list);
        }
        mFilterContentAdapter.setData(mDeviceBeanList);
        mFilterContentAdapter.notifyDataSetChanged();
    }

    /**
     * Matches are collected first and removed afterwards, because removing from the list while the
     * for-each loop walks it would throw ConcurrentModificationException. This does not refresh
     * the adapter.
     */
    public void removeFilterDeviceItemData() {
        List<SecurityFilterItemBean> listForRemove = new ArrayList<>();
        for (SecurityFilterItemBean bean : mDeviceBeanList) {
            if (bean.getType() == 2) {
                listForRemove.add(bean);
            }
        }
        mDeviceBeanList.removeAll(listForRemove);
    }

    /**
     * Returns only the checked event rows, in list order, and an empty list when none are checked.
     */
    public List<SecurityFilterItemBean> getSelectedEvents(List<SecurityFilterItemBean> beans) {
        List<SecurityFilterItemBean> selectedEvents = new ArrayList<>();
        for (SecurityFilterItemBean bean : beans) {
            if (bean.getType() == 0 && bean.isChecked()) {
                selectedEvents.add(bean);
            }
        }
        return selectedEvents;
    }

    /**
     * Gathers the msgCode entries of every type-0 item in the given list, in order, with no check
     * of isChecked.
     */
    public List<String> getSelectedEventsMsgCodes(List<SecurityFilterItemBean> beans) {
        List<String> msgCodeList = new ArrayList<>();
        for (SecurityFilterItemBean item : beans) {
            if (item.getType() == 0) {
                msgCodeList.addAll(item.getMsgCode());
            }
        }
        return msgCodeList;
    }

    /**
     * Joins the names of the checked event and child rows with ", ", for example "Door, Window".
     * It returns an empty string when none are checked, and group rows never count.
     */
    public String getSelectedEventsOrDeviceStrs(List<SecurityFilterItemBean> beans) {
        StringBuffer strBuf = new StringBuffer();

        for (SecurityFilterItemBean bean : beans) {
            int type = bean.getType();
            if ((type == 0
                    || type == 2)
                    && bean.isChecked()) {
                if (strBuf.length() > 0) {
                    strBuf.append(", ");
                }
                strBuf.append(bean.getName());
            }
        }
        return strBuf.toString();
    }

    /**
     * Shows the list without storing it in mDeviceBeanList or mEventBeanList.
     */
    public void notifyFilterItemData(List<SecurityFilterItemBean> list) {
        mFilterContentAdapter.setData(list);
        mFilterContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.v_backgroud) {
            closeFilterLayout();
        } else if (v.getId() == R.id.tv_select_confirm) {
            // Without a callback, confirm does nothing and the panel stays open.
            if (mFilterContentCallback != null) {
                switch (mCurrentFilterType) {
                    case 0:

                        // The dates are read only after this call, so any update it makes through
                        // the day-selected listener above is included.
                        mThingToolCalendarView.onDaySelect();
                        mFilterContentCallback.onDaysSelected(mSelectedStartDate,mSelectedEndDate);
                        break;
                    case 1:
                        List<SecurityFilterItemBean> selectedEvents = getSelectedEvents(mEventBeanList);
                        mFilterContentCallback.onEventSelected(selectedEvents);
                        break;
                    case 2:
                        // Only child rows count as chosen devices, because a group row's checked
                        // flag marks that it is expanded, not that it was picked.
                        List<SecurityFilterItemBean> selectedDevices = new ArrayList<>();
                        for (SecurityFilterItemBean deviceBean: mDeviceBeanList) {
                            if (deviceBean.isChecked() && deviceBean.getType() == 2) {
                                selectedDevices.add(deviceBean);
                            }
                        }
                        mFilterContentCallback.onDeviceSelected(selectedDevices);
                        break;
                }
                closeFilterLayout();
            }
        } else if (v.getId() == R.id.tv_select_reset) {
            // Reset neither closes the panel nor notifies the callback.
            if(mCurrentFilterType == 0){
                mThingToolCalendarView.resetDate();
            } else if(mCurrentFilterType == 1){
                resetSelectedData();
            } else if(mCurrentFilterType == 2){
                resetSelectedData();
            }

        }
    }

    /**
     * Works as a toggle. Asking for the open type closes the panel and returns false. Any other
     * type switches to it and returns true. Switching between 1 and 2 only changes visibility, so
     * the adapter keeps whichever list was set last.
     */
    public boolean selectFilterType(int filterType) {
        if (mCurrentFilterType == filterType) {
            closeFilterLayout();
            return false;
        } else {
            mCurrentFilterType = filterType;
            openFilterLayout(filterType);
            return true;
        }
    }

    /**
     * Every constructor runs initView, so the child views and the adapter exist as soon as the
     * view is built.
     */
    public SecurityMessageFilterContentLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public SecurityMessageFilterContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SecurityMessageFilterContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SecurityMessageFilterContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setFilterContentCallback(FilterContentCallback listener) {
        mFilterContentCallback = listener;
    }

    // the type of the first item decides whether the list holds devices (1) or events (0)
    public void setFilterItemData(List<SecurityFilterItemBean> list) {

        // A null list is treated as empty. An empty list, or one whose first item is type 2,
        // leaves both stored lists and the adapter data unchanged and only triggers a redraw.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() > 0) {
            if (list.get(0).getType() == 1) {
                mDeviceBeanList.clear();
                mDeviceBeanList.addAll(list);
                mFilterContentAdapter.setData(mDeviceBeanList);
            } else if (list.get(0).getType() == 0) {
                mEventBeanList.clear();
                mEventBeanList.addAll(list);
                mFilterContentAdapter.setData(mEventBeanList);
            }
        }
        mFilterContentAdapter.notifyDataSetChanged();

    }

    /**
     * Routes the adapter's group-row clicks through handleItemClick. The given listener is called
     * there without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (mFilterContentAdapter == null) {
            return;
        }
        mFilterContentAdapter.setOnItemClickListener(
                (type, position, itemBean) -> handleItemClick(listener, type, position, itemBean));
    }

    // a click on a new group passes on; a click on the open group collapses its devices
    private void handleItemClick(OnItemClickListener listener, int type, int position, SecurityFilterItemBean itemBean) {

        // Only group rows are handled here, and the adapter forwards clicks only for group rows.
        if (type == 1) {
            if (mFamilyClickItemBean == null || !TextUtils.equals(mFamilyClickItemBean.getId(), itemBean.getId())) {
                mFamilyClickItemBean = itemBean;
                listener.onItemClick(type,position,itemBean);
            } else if (TextUtils.equals(mFamilyClickItemBean.getId(), itemBean.getId())) {
                // Unchecking the group turns its arrow back to 0 degrees when the list is rebound.
                itemBean.setChecked(false);
                removeFilterDeviceItemData();
                mFamilyClickItemBean = null;

                mFilterContentAdapter.setData(mDeviceBeanList);
                mFilterContentAdapter.notifyDataSetChanged();
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int type, int position, SecurityFilterItemBean itemBean);
    }

    /**
     * Each row's view type is its item type, so rows of types 0, 1 and 2 each get their own layout
     * and click handling.
     */
    public static class FilterContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<SecurityFilterItemBean> dataList = new ArrayList<>();
        OnItemClickListener mOnItemClickListener = null;


        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return dataList.get(position).getType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View rootView;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            // Group rows use the group holder with an arrow, and event and child rows share the
            // checkbox holder.
            switch (viewType) {

                case 1:
                    rootView = inflater.inflate(R.layout.security_message_filter_item_group, parent, false);
                    return new FilterContentGroupViewHolder(rootView);

                case 0:
                case 2:
                    rootView = inflater.inflate(R.layout.security_message_filter_item, parent, false);
                    return new FilterContentItemViewHolder(rootView);

                default:
                    rootView = inflater.inflate(R.layout.security_message_filter_item_group, parent, false);
                    return new FilterContentItemViewHolder(rootView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
            SecurityFilterItemBean itemBean = dataList.get(pos);

            switch (getItemViewType(pos)) {

                // Group rows forward their clicks to the listener with the bound position and
                // bean.
                case 1:
                    ((FilterContentGroupViewHolder) holder).update(itemBean);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(getItemViewType(pos), pos, itemBean);
                            }
                        }
                    });
                    break;
                case 0:
                    ((FilterContentItemViewHolder) holder).update(itemBean);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ((FilterContentItemViewHolder) holder).cbSelect.performClick();
                        }
                    });
                    break;
                case 2:
                    ((FilterContentItemViewHolder) holder).retractItem();
                    ((FilterContentItemViewHolder) holder).update(itemBean);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((FilterContentItemViewHolder) holder).cbSelect.performClick();
                        }
                    });
                    break;
            }


        }

        /**
         * Copies the elements into the adapter's own list, so later changes to the caller's list
         * are not shown until setData is called again. The caller must notify the adapter
         * afterwards.
         */
        public void setData(List<SecurityFilterItemBean> listData) {

            dataList.clear();
            dataList.addAll(listData);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        public class FilterContentGroupViewHolder extends RecyclerView.ViewHolder {


            TextView tvName;
            ImageView ivArrow;

            public FilterContentGroupViewHolder(@NonNull View itemView) {
                super(itemView);

                tvName = itemView.findViewById(R.id.tv_name);
                ivArrow = itemView.findViewById(R.id.iv_arrow);

            }

            public void update(SecurityFilterItemBean itemBean) {

                tvName.setText(itemBean.getName());
                // The arrow is turned 180 degrees while the group is checked, that is, expanded.
                ivArrow.setRotation(itemBean.isChecked() ? 180.0f : 0);

            }

        }

        public class FilterContentItemViewHolder extends RecyclerView.ViewHolder {

            TextView tvName;
            CheckBoxWithAnim cbSelect;
            View v_line;

            public FilterContentItemViewHolder(@NonNull View itemView) {
                super(itemView);

                tvName = itemView.findViewById(R.id.tv_name);
                cbSelect = itemView.findViewById(R.id.cb_select);
                v_line = itemView.findViewById(R.id.v_line);
            }

            public void retractItem() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvName.getLayoutParams();
                layoutParams.leftMargin = itemView.getResources().getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_36);
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) v_line.getLayoutParams();
                layoutParams2.leftMargin = itemView.getResources().getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_36);
            }

            public void update(SecurityFilterItemBean itemBean) {

                tvName.setText(itemBean.getName());
                // The old listener is removed before setting the state, so a recycled holder does
                // not write this row's state into the bean it showed before.
                cbSelect.setOnCheckedChangeListener(null);
                cbSelect.setChecked(itemBean.isChecked());
                cbSelect.setOnCheckedChangeListener(new CheckBoxWithAnim.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CheckBoxWithAnim checkBox, boolean isChecked) {

                        itemBean.setChecked(isChecked);
                    }
                });

            }
        }
    }

    /**
     * Confirm triggers onDaysSelected for type 0, onEventSelected for type 1 and onDeviceSelected
     * for type 2.
     */
    public interface FilterContentCallback {
        void onDaysSelected(@Nullable Date startDate, @Nullable Date endDate);
        void onEventSelected(List<SecurityFilterItemBean> itemBeanList);

        void onDeviceSelected(List<SecurityFilterItemBean> itemBeanList);

        void onFamilyClicked();

    }
}
