/*
 * Menu kit for single-device panels: the title is the cached device's name, and the "more" action
 * either shows a toast for virtual devices or routes "panelAction" with menu type, device ID and
 * title. getMenuType and isSupportGroup both read the same device cache that getTitle uses.
 */
package com.calverex.smart.rnplugin.trcttopbar.topbar;

import android.app.Activity;
import android.os.Bundle;

import com.amazon.identity.auth.device.authorization.a_2;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.panel.reactnative.config.PanelConfig;
import com.calverex.smart.rnplugin.trcttopbar.R;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

public class SmartPanelTopMenuKit extends BaseTopMenuKit {

    public SmartPanelTopMenuKit(PanelConfig config) {
        super(config);
    }

    @Override
    public int getMenuType() {
        // Shared data wins over group support: a shared device that also supports groups still
        // gets 4; otherwise group-capable gives 2 and everything else 1.
        if (mConfig.isShareData()) {
            return 4;
        }else if (isSupportGroup()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public String getTitle() {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mConfig.getDeviceID());
        if (deviceBean == null) {
            // A device missing from the cache gives an empty title.
            return "";
        }

        return deviceBean.getName();
    }

    @Override
    public void gotoMoreActivity(Activity activity) {
        if (mConfig.isVDevice()) {
            // Virtual devices never reach the router; they only see the "taste_device_support"
            // message.
            ToastUtil.showToast(activity, R.string.taste_device_support);
        } else {
            Bundle bundle = a_2.createStringBundle(
                    "action", "gotoPanelMore"
            );
            bundle.putInt("extra_panel_more_type", getMenuType());
            bundle.putString("extra_panel_dev_id", mConfig.getDeviceID());
            bundle.putString("extra_panel_name", getTitle());
            // -1 is sent as the group ID because this panel belongs to a single device.
            bundle.putLong("extra_panel_group_id", -1L);
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "panelAction", bundle));
        }
    }

    /**
     * Returns false when the device is not in the cache.
     */
    public boolean isSupportGroup() {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mConfig.getDeviceID());
        return deviceBean != null && deviceBean.isSupportGroup();
    }
}
