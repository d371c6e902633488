package com.calverex.group_usecase_api.core.model;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;
import com.calverex.group_usecase_api.core.result.IGroupResult;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;

/**
 * One kind of group: the devices that may join it, and its creation and saving.
 */
public interface IGroupModel {
    void createGroup(IThingDataCallback<IGroupResult> callback);

    void queryDevices(IThingDataCallback<List<GroupDeviceDetailBean>> callback);

    void queryDevicesByGroup(IThingDataCallback<List<GroupDeviceDetailBean>> callback);

    void saveGroup(IThingDataCallback<IGroupResult> callback);

    void onDestroy();
}
