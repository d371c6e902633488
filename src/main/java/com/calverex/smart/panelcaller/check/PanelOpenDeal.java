package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The last step of a device's chain: every check passed, so the device's panel opens with the
 * launch bundle and the keys PanelActivityParameterUtil reads.
 */
public class PanelOpenDeal extends BaseClickDeal<DeviceBean> {
    private final Activity mActivity;
    private final Bundle mBundle;

    public PanelOpenDeal(Activity activity, Bundle bundle) {
        this.mActivity = activity;
        this.mBundle = bundle;
    }

    @Override
    public int onDeal(DeviceBean deviceBean) {
        Intent intent = new Intent(mActivity, ThingRCTSmartPanelActivity.class);
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        intent.putExtra("devId", deviceBean.getDevId());
        intent.putExtra("productId", deviceBean.getProductId());
        mActivity.startActivity(intent);
        return DEAL_OVER_OPEN_PANEL;
    }

    @Override
    public void onCancel() {
    }
}
