/*
 * Forwards two filter-widget callbacks to static dispatch methods on SecurityMessageAlarmFragment:
 * item clicks from the filter content layout and filter-type selections from the filter head
 * layout. Holding the fragment lets one class serve both listener interfaces.
 */
package com.calverex.smart.message.base.activity.message;

import com.calverex.smart.message.base.bean.SecurityFilterItemBean;
import com.calverex.smart.message.base.widget.SecurityMessageFilterContentLayout;
import com.calverex.smart.message.base.widget.SecurityMessageFilterHeadLayout;

public final class AlarmFilterListener
implements SecurityMessageFilterContentLayout.OnItemClickListener,
SecurityMessageFilterHeadLayout.FilterTypeClickListener {
    public final SecurityMessageAlarmFragment fragment;

    public AlarmFilterListener(SecurityMessageAlarmFragment securityMessageAlarmFragment) {
        this.fragment = securityMessageAlarmFragment;
    }

    @Override
    public final void onItemClick(int n, int n2, SecurityFilterItemBean securityFilterItemBean) {
        // All three arguments pass through unchanged, and the fragment decides which of them it
        // uses.
        SecurityMessageAlarmFragment.dispatchItemClick(this.fragment, n, n2, securityFilterItemBean);
    }

    @Override
    public final void onSelected(int n) {
        SecurityMessageAlarmFragment.dispatchFilterTypeSelected(this.fragment, n);
    }
}
