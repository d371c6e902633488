/*
 * Forwards switch toggles and item taps from a MenuList3Adapter list to static handlers on
 * AlarmSystemActivity. It passes the tapped MenuBean and, for toggles, the new checked state
 * unchanged.
 */
package com.calverex.smart.message.base.activity.remind;

import com.calverex.stencil.adapter.MenuList3Adapter;
import com.calverex.stencil.bean.MenuBean;

public final class AlarmSystemListener implements MenuList3Adapter.OnItem2ClickListener, MenuList3Adapter.OnSwitchButtonCheckedListener {
    public final AlarmSystemActivity activity;

    public AlarmSystemListener(AlarmSystemActivity alarmSystemActivity) {
        this.activity = alarmSystemActivity;
    }

    @Override
    public void onChecked(MenuBean menuBean, boolean z) {
        AlarmSystemActivity.onMenuSwitchChecked(this.activity, menuBean, z);
    }

    @Override
    public void onItemClick(MenuBean menuBean) {
        AlarmSystemActivity.onMenuItemClick(this.activity, menuBean);
    }
}
