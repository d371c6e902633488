package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.DeviceInRoomBean;

import java.util.List;

/** The room's device page as its presenter drives it: the devices in and out of the room, and the save. */
public interface IRoomSettingView {
    void updateRoomSuc(String name);

    void onUpdateName();

    void updateData(List<DeviceInRoomBean> inRoomBeans, List<DeviceInRoomBean> notAddDevBeans);

    void saveError(String errorCode, String errorMsg);

    void saveSuc();
}
