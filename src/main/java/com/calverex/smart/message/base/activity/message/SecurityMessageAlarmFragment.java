/*
 * Shows the alarm message list under a filter bar, where a head layout picks the filter type and a
 * content layout shows the choices. createModel connects the SecurityMessageModel's filterData to
 * the content layout. initView sets content callbacks that copy each selection into the head's
 * label and into the model, then call refresh. Choosing a filter type goes through
 * AlarmFilterListener to dispatchFilterTypeSelected, which either loads the event or device list
 * or reuses the one already held. The model field is set in createModel and the two layout fields
 * in initView, and the callbacks need all three to be set.
 */
package com.calverex.smart.message.base.activity.message;

import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.SecurityMessageListAdapter;
import com.calverex.smart.message.base.adapter.message.MessageListAdapter;
import com.calverex.smart.message.base.bean.SecurityFilterItemBean;
import com.calverex.smart.message.base.lifecycle.model.MessageModel;
import com.calverex.smart.message.base.model.SecurityMessageModel;
import com.calverex.smart.message.base.widget.SecurityMessageFilterContentLayout;
import com.calverex.smart.message.base.widget.SecurityMessageFilterHeadLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SecurityMessageAlarmFragment extends MessageFragment {

    private SecurityMessageFilterHeadLayout mSecurityMessageFilterHeadLayout;

    private SecurityMessageFilterContentLayout mSecurityMessageFilterContentLayout;

    private SecurityMessageModel mSecurityMessageModel;

    @Override
    public int contentLayoutResId() {
        return R.layout.security_message_alarm_frame;
    }

    @Override
    public MessageModel createModel() {
        mSecurityMessageModel = new ViewModelProvider(this).get(SecurityMessageModel.class);
        // Starts with every filter cleared to null or zero, the same zeros onDaysSelected uses
        // when no full date range is picked.
        mSecurityMessageModel.setFilterParams(null, 0L, 0L, null);
        // Observing with the view lifecycle owner stops updates once the fragment's view is
        // destroyed.
        mSecurityMessageModel.filterData.observe(getViewLifecycleOwner(), new Observer<List<SecurityFilterItemBean>>() {
            @Override
            public void onChanged(List<SecurityFilterItemBean> securityFilterItemBeans) {
                // type 2 marks device items, which are appended instead of replacing the list
                if (securityFilterItemBeans != null && securityFilterItemBeans.size() > 0 && securityFilterItemBeans.get(0).getType() == 2) {
                    mSecurityMessageFilterContentLayout.addFilterDeviceItemData(securityFilterItemBeans);
                } else {
                    // A null or empty list, or any list whose first item is not type 2, replaces
                    // the shown items. Only the first item's type is checked.
                    mSecurityMessageFilterContentLayout.setFilterItemData(securityFilterItemBeans);
                }
            }
        });
        return mSecurityMessageModel;
    }

    @Override
    public MessageListAdapter createAdapter(Handler handler) {
        return new SecurityMessageListAdapter(handler);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mSecurityMessageFilterHeadLayout = view.findViewById(R.id.fl_filter_head);

        mSecurityMessageFilterContentLayout = view.findViewById(R.id.fl_filter_content);
        //init content callback
        mSecurityMessageFilterContentLayout.setFilterContentCallback(new SecurityMessageFilterContentLayout.FilterContentCallback() {

            @Override
            public void onFamilyClicked() {

            }

            @Override
            public void onEventSelected(List<SecurityFilterItemBean> selectedItemBeanList) {
                // The head label and the message codes both come from the same selected list, so
                // the label and the query match. refresh then reloads the list with the new
                // filter.
                String strContent = mSecurityMessageFilterContentLayout.getSelectedEventsOrDeviceStrs(selectedItemBeanList);
                mSecurityMessageFilterHeadLayout.setEventFilter(strContent);
                mSecurityMessageModel.setMsgCodes(mSecurityMessageFilterContentLayout.getSelectedEventsMsgCodes(selectedItemBeanList));
                mSecurityMessageModel.refresh();
            }

            @Override
            public void onDeviceSelected(List<SecurityFilterItemBean> msgSrcIdSelectedBeanList) {
                String strContent = mSecurityMessageFilterContentLayout.getSelectedEventsOrDeviceStrs(msgSrcIdSelectedBeanList);
                mSecurityMessageFilterHeadLayout.setDeviceFilter(strContent);
                // Only each bean's id is sent to the model as a source id. An empty selection
                // gives an empty list, not null.
                ArrayList<String> listMsgSrcIds = new ArrayList<>();
                for (SecurityFilterItemBean securityFilterItemBean : msgSrcIdSelectedBeanList) {
                    listMsgSrcIds.add(securityFilterItemBean.getId());
                }
                mSecurityMessageModel.setMsgSrcIds(listMsgSrcIds);
                mSecurityMessageModel.refresh();
            }

            @Override
            public void onDaysSelected(@Nullable Date beginDate, @Nullable Date endDate) {
                mSecurityMessageFilterHeadLayout.setDateFilter(beginDate, endDate);
                // A full range is widened to whole days, beginning at 00:00:00 and ending at
                // 23:59:59 local time, after the head has already received the dates. Milliseconds
                // are not reset but are dropped by the division: a begin of 10:30:15.500 becomes
                // 00:00:00.500, and dividing by 1000 truncates it to a whole second.
                if (beginDate != null && endDate != null) {
                    beginDate.setHours(0);
                    beginDate.setMinutes(0);
                    beginDate.setSeconds(0);

                    endDate.setHours(23);
                    endDate.setMinutes(59);
                    endDate.setSeconds(59);

                    mSecurityMessageModel.setFilterDate(beginDate.getTime() / 1000L, endDate.getTime() / 1000L);
                } else {
                    // If either end is missing, both bounds become zero, the same cleared value
                    // set in createModel.
                    mSecurityMessageModel.setFilterDate(0L, 0L);
                }
                mSecurityMessageModel.refresh();
            }
        });
        //init content item click
        mSecurityMessageFilterContentLayout.setOnItemClickListener(new AlarmFilterListener(this));
        mSecurityMessageFilterHeadLayout.setFilterTypeClickListener(new AlarmFilterListener(this));
    }

    /**
     * Loads the device list for the clicked bean's id, which is passed to the model as a home id.
     */
    public static void dispatchItemClick(SecurityMessageAlarmFragment fragment, int adapterPosition, int optionType, SecurityFilterItemBean bean) {
        fragment.mSecurityMessageModel.getDeviceListByHomeId(bean.getId());
    }

    public static void dispatchFilterTypeSelected(SecurityMessageAlarmFragment fragment, int filterType) {
        // selectFilterType reports whether the filter panel should be open. Pull-to-refresh is off
        // while it is, so a swipe cannot reload the list then.
        boolean shouldOpen = fragment.mSecurityMessageFilterContentLayout.selectFilterType(filterType);
        fragment.mSwipeRefreshLayout.setRefreshEnabled(!shouldOpen);
        if (shouldOpen) {
            // 2: device filter, 1: event filter
            if (filterType == 2) {
                // When the held device list is empty, the family list is requested. Otherwise the
                // held list is shown again without calling the model.
                if (fragment.mSecurityMessageFilterContentLayout.mDeviceBeanList.size() == 0) {
                    fragment.mSecurityMessageModel.getFamilyList();
                } else {
                    fragment.mSecurityMessageFilterContentLayout.notifyFilterItemData(fragment.mSecurityMessageFilterContentLayout.mDeviceBeanList);
                }
            } else if (filterType == 1) {
                // Event types follow the same rule: request only when the held list is empty.
                // Other type values open the panel but load nothing here.
                if (fragment.mSecurityMessageFilterContentLayout.mEventBeanList.size() == 0) {
                    fragment.mSecurityMessageModel.getMessageTypeList();
                } else {
                    fragment.mSecurityMessageFilterContentLayout.notifyFilterItemData(fragment.mSecurityMessageFilterContentLayout.mEventBeanList);
                }
            }
        }
    }

}
