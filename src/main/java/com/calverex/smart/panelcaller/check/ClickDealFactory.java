package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.check.universalpanel.RNUniversalDownloadCheck;
import com.calverex.smart.panelcaller.utils.DevUtils;
import com.calverex.smart.sdk.bean.DeviceBean;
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
        first.setNextDeal(new RNDownloadCheck(activity, panelBean, callback)).setNextDeal(new PanelOpenDeal(activity, panelBean, bundle));
        return first;
    }

    /**
     * A group. Its checks run on the device that stands for the group (DevUtils): the panel's
     * bundle, then the group's panel opens.
     */
    public static BaseClickDeal generateGroupClickDeal(Activity activity, GroupBean groupBean, boolean isAdmin,
                                                       Bundle bundle, Bundle map, String source,
                                                       IPanelCallerCallback callback) {
        BaseClickDeal deviceChain = new RNDownloadCheck(activity, groupBean.getId(), null, callback);
        deviceChain.setNextDeal(new PanelOpenDeal(activity, bundle, groupBean.getId()));
        return new GroupAsDeviceDeal(deviceChain);
    }

    /** A product's universal panel: its bundle. */
    public static BaseClickDeal generateUniversalPanelClickDeal(Context context, String panelName, long bizId,
                                                                Bundle bundle, Bundle map,
                                                                IPanelCallerCallback callback) {
        return new RNUniversalDownloadCheck(context, callback);
    }

    /** Hands the device made from the group to the device checks. */
    private static final class GroupAsDeviceDeal extends BaseClickDeal<GroupBean> {
        private final BaseClickDeal<DeviceBean> mDeviceChain;

        GroupAsDeviceDeal(BaseClickDeal<DeviceBean> deviceChain) {
            mDeviceChain = deviceChain;
        }

        @Override
        public int onDeal(GroupBean groupBean) {
            return mDeviceChain.deal(DevUtils.getDeviceBeanIntance(groupBean));
        }

        @Override
        public void onCancel() {
            mDeviceChain.cancel();
        }
    }
}
