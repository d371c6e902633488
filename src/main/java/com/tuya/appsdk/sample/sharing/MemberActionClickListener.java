/*
 * Click handler for an action in a member row: it hands the member record bound at construction to
 * the adapter's onManage callback, so whoever supplied that callback decides what happens to the
 * member.
 */
package com.tuya.appsdk.sample.sharing;

import android.view.View;

import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;

public final class MemberActionClickListener implements View.OnClickListener {
    public final int type;
    public final DeviceShareMembersActivity.MemberAdapter adapter;
    public final SharedUserInfoExtBean userInfo;

    public MemberActionClickListener(DeviceShareMembersActivity.MemberAdapter adapter, SharedUserInfoExtBean userInfo, int type) {
        this.type = type;
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                adapter.onManage.invoke(userInfo);
                break;
            default:
                adapter.onManage.invoke(userInfo);
                break;
        }
    }

}
