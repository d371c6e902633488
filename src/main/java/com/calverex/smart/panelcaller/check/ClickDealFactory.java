package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.check.universalpanel.RNUniversalDownloadCheck;
import com.calverex.smart.sdk.bean.GroupBean;

/**
 * Builds the chains of checks a panel request runs before its panel opens.
 */
public final class ClickDealFactory {
    private ClickDealFactory() {
    }

    /** A device: the Bluetooth permissions, then the panel's bundle, then its panel opens. */
    public static BaseClickDeal generateDeviceDeal(Activity activity, PanelBean panelBean, Bundle bundle, Bundle map,
                                                   String source, IPanelCallerCallback callback) {
        BaseClickDeal first = new BLEDevOnlineCheck(activity, bundle, callback);
        first.setNextDeal(new RNDownloadCheck(activity, panelBean, callback)).setNextDeal(new PanelOpenDeal(activity, bundle));
        return first;
    }

    /**
     * A group. Its checks run on the device that stands for the group (DevUtils), which is not
     * in this build yet, so the chain ends here without opening a panel.
     */
    public static BaseClickDeal generateGroupClickDeal(Activity activity, GroupBean groupBean, boolean isAdmin,
                                                       Bundle bundle, Bundle map, String source,
                                                       IPanelCallerCallback callback) {
        return new GroupAsDeviceDeal();
    }

    /** A product's universal panel: its bundle. */
    public static BaseClickDeal generateUniversalPanelClickDeal(Context context, String panelName, long bizId,
                                                                Bundle bundle, Bundle map,
                                                                IPanelCallerCallback callback) {
        return new RNUniversalDownloadCheck(context, callback);
    }

    /** Stands where the group's device checks go. */
    private static final class GroupAsDeviceDeal extends BaseClickDeal<GroupBean> {
        @Override
        public int onDeal(GroupBean groupBean) {
            return DEAL_FLOW_OVER;
        }

        @Override
        public void onCancel() {
        }
    }
}
