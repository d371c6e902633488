package com.calverex.smart.group.mvp.contract.view;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;

import java.util.List;

/**
 * The group device list page: devices in the group and devices that may join it.
 */
public interface IGroupListView {
    List<GroupDeviceDetailBean> getAddedDeviceList();

    List<GroupDeviceDetailBean> getBeAddedDeviceList();

    void updateAddDeviceList(List<GroupDeviceDetailBean> mAddDeviceList, List<GroupDeviceDetailBean> mNoAddDeviceList);

    void setGroupTitle(String title);

    void loadStart();

    void loadFinish();

    void finishActivity();
}
