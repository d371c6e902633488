/*
 * Forwards both filter callbacks to static handlers on the held fragment: a tab tap from the head
 * layout arrives through onSelected with its filter type, and a picked entry from the content
 * layout arrives through onItemClick with its type, position and item.
 */
package com.calverex.smart.message.base.activity.message.alarmmessage;

import com.calverex.smart.message.base.bean.SecurityFilterItemBean;

public final class AlarmMessageFilterCallbackAdapter implements NewSecurityMessageFilterContentLayout.OnItemClickListener, NewSecurityMessageFilterHeadLayout.FilterTypeClickListener {
    public final NewAlarmMessageFragment fragment;

    public AlarmMessageFilterCallbackAdapter(NewAlarmMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int filterType) {
        NewAlarmMessageFragment.handleFilterSelected(fragment, filterType);
    }

    @Override
    public void onItemClick(int filterType, int filterPosition, SecurityFilterItemBean content) {
        NewAlarmMessageFragment.handleHomeFilterSelected(fragment, filterType, filterPosition, content);
    }
}
