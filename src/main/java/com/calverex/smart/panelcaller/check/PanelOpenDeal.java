package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.smart.panel.react_native.ui.ThingRCTSmartPanelHDActivity;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 * The last step of a device's or a group's chain: every check passed, so the panel opens with
 * the launch bundle and the keys PanelActivityParameterUtil reads, on a pad in its large-screen host.
 */
public class PanelOpenDeal extends BaseClickDeal<DeviceBean> {
    private final Activity mActivity;
    private final Bundle mBundle;
    private final long mGroupId;
    private final PanelBean mPanelBean;

    /** A device's panel, with the panel UI its caller gave, if any (in the panel bean). */
    public PanelOpenDeal(Activity activity, PanelBean panelBean, Bundle bundle) {
        this(activity, panelBean, bundle, -1L);
    }

    /** A group's panel: the device stands for the group, whose id goes along. */
    public PanelOpenDeal(Activity activity, Bundle bundle, long groupId) {
        this(activity, null, bundle, groupId);
    }

    private PanelOpenDeal(Activity activity, PanelBean panelBean, Bundle bundle, long groupId) {
        this.mActivity = activity;
        this.mPanelBean = panelBean;
        this.mBundle = bundle;
        this.mGroupId = groupId;
    }

    @Override
    public int onDeal(DeviceBean deviceBean) {
        // A pad shown whole (not split) gets the large-screen panel, as it gets the HD loading page.
        Intent intent = new Intent(mActivity, LargeScreen.showAsNormalPad(mActivity)
                ? ThingRCTSmartPanelHDActivity.class : ThingRCTSmartPanelActivity.class);
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        intent.putExtra("devId", deviceBean.getDevId());
        intent.putExtra("productId", deviceBean.getProductId());
        // The UI RNDownloadCheck passed: the caller's own, else the product's ("uiId_uiVersion").
        UiInfo uiInfo = mPanelBean != null && mPanelBean.isExtraPanelUi() ? mPanelBean.getUiInfo()
                : deviceBean.getProductBean() != null ? deviceBean.getProductBean().getUiInfo() : null;
        if (uiInfo != null) {
            intent.putExtra("uiInfo", JSON.toJSONString(uiInfo));
            if (!TextUtils.isEmpty(uiInfo.getUi())) {
                String[] ui = uiInfo.getUi().split("_");
                intent.putExtra("uiid", ui[0]);
                if (ui.length > 1) {
                    intent.putExtra("uiVERSION", ui[1]);
                }
            }
        }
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
