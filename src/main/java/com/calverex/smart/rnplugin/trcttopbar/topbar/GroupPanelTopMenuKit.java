/*
 * Menu kit for group panels: the title comes from the cached group bean for the configured group
 * ID. The "more" action routes "panelAction" with the menu type, device ID, title and group ID in
 * one bundle.
 */
package com.calverex.smart.rnplugin.trcttopbar.topbar;

import android.app.Activity;
import android.os.Bundle;

import com.amazon.identity.auth.device.authorization.a_2;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.panel.reactnative.config.PanelConfig;
import com.calverex.smart.sdk.bean.GroupBean;

public class GroupPanelTopMenuKit extends BaseTopMenuKit {

    public GroupPanelTopMenuKit(PanelConfig config) {
        super(config);
    }

    @Override
    public int getMenuType() {
        // A shared-data group panel uses menu type 5, any other group panel 3.
        return mConfig.isShareData() ? 5 : 3;
    }

    @Override
    public String getTitle() {
        GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(mConfig.getGroupID());
        if (groupBean == null) {
            // A group missing from the cache gives an empty title, which is then also sent as
            // "extra_panel_name".
            return "";
        }
        return groupBean.getName();
    }

    @Override
    public void gotoMoreActivity(Activity activity) {
        Bundle bundle = a_2.createStringBundle(
                "action", "gotoPanelMore"
        );
        bundle.putInt("extra_panel_more_type", getMenuType());
        bundle.putString("extra_panel_dev_id", mConfig.getDeviceID());
        bundle.putString("extra_panel_name", getTitle());
        // Unlike the single-device kit, the real group ID is forwarded.
        bundle.putLong("extra_panel_group_id", mConfig.getGroupID());
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "panelAction", bundle));
    }
}
