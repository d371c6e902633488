package com.calverex.smart.sharedevice.view;

import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;

import java.util.List;

/** The list of people a device is shared with, as its presenter drives it. */
public interface IMemberShareManagerView {
    void notifyItem(int position);

    void resetListView(List<SharedUserInfoExtBean> sharedUserInfoBeanList);

    void removeItem(int position);

    void showToastView(String msg);

    void showTopTipView(boolean isVisible);

    void stopRefresh();

    void reloadData();
}
