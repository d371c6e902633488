// Stand-in for the maker's SDK handle on one home.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.HomeBean;

public interface IThingHome {
    HomeBean getHomeBean();

    java.util.List<com.calverex.smart.home.sdk.bean.RoomBean> queryRoomInfoByDevice(java.util.List<com.calverex.smart.sdk.bean.DeviceBean> devices);

    java.util.List<com.calverex.smart.home.sdk.bean.RoomBean> queryRoomInfoByGroup(java.util.List<com.calverex.smart.sdk.bean.GroupBean> groups);
}
