// Stand-in for the maker's home SDK: the listener told of homes added, removed or changed and of
// devices and groups shared with the user. Only the members the app's listeners implement.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public interface IThingHomeChangeListener {
    void onHomeAdded(long homeId);

    void onHomeRemoved(long homeId);

    void onHomeInfoChanged(long homeId);

    void onSharedDeviceList(List<DeviceBean> deviceList);

    void onSharedGroupList(List<GroupBean> groupList);

    void onServerConnectSuccess();
}
