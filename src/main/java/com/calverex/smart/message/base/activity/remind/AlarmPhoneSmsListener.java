/*
 * Bridges three callbacks from the alarm phone and SMS screen to static handlers on
 * AlarmPhoneSMSActivity: a remind switch toggle, a remind item tap, and a load-more request from
 * the swipe layout. Because it implements all three interfaces, one instance can be registered for
 * each of them.
 */
package com.calverex.smart.message.base.activity.remind;

import com.calverex.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.calverex.stencil.adapter.MenuList3Adapter;
import com.calverex.stencil.bean.MenuBean;

public final class AlarmPhoneSmsListener implements OnLoadMoreListener, MenuList3Adapter.OnItem2ClickListener, MenuList3Adapter.OnSwitchButtonCheckedListener {
    public final AlarmPhoneSMSActivity activity;

    public AlarmPhoneSmsListener(AlarmPhoneSMSActivity alarmPhoneSMSActivity) {
        this.activity = alarmPhoneSMSActivity;
    }

    @Override
    public void onChecked(MenuBean menuBean, boolean z) {
        AlarmPhoneSMSActivity.onRemindSwitchChanged(this.activity, menuBean, z);
    }

    @Override
    public void onItemClick(MenuBean menuBean) {
        AlarmPhoneSMSActivity.onRemindItemClick(this.activity, menuBean);
    }

    @Override
    public void onLoadMore() {
        AlarmPhoneSMSActivity.loadMoreDevices(this.activity);
    }
}
