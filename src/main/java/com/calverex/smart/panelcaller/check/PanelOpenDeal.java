package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The last step of a device's or a group's chain: every check passed, so the panel opens with
 * the launch bundle and the keys PanelActivityParameterUtil reads.
 */
public class PanelOpenDeal extends BaseClickDeal<DeviceBean> {
    private final Activity mActivity;
    private final Bundle mBundle;
    private final long mGroupId;

    public PanelOpenDeal(Activity activity, Bundle bundle) {
        this(activity, bundle, -1L);
    }

    /** A group's panel: the device stands for the group, whose id goes along. */
    public PanelOpenDeal(Activity activity, Bundle bundle, long groupId) {
        this.mActivity = activity;
        this.mBundle = bundle;
        this.mGroupId = groupId;
    }

    @Override
    public int onDeal(DeviceBean deviceBean) {
        Intent intent = new Intent(mActivity, ThingRCTSmartPanelActivity.class);
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        intent.putExtra("devId", deviceBean.getDevId());
        intent.putExtra("productId", deviceBean.getProductId());
        if (mGroupId != -1L) {
            intent.putExtra("extra_group_id", mGroupId);
        }
        mActivity.startActivity(intent);
        return DEAL_OVER_OPEN_PANEL;
    }

    @Override
    public void onCancel() {
    }
}
