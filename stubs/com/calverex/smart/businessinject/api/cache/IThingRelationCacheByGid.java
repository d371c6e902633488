// Stand-in for the maker's cache of a home's spaces and the devices in them.
package com.calverex.smart.businessinject.api.cache;

import com.calverex.smart.businessinject.api.bean.SubSpaceBean;

public interface IThingRelationCacheByGid {
    /** The sub-space the device is placed in within the home gid, or null. */
    SubSpaceBean getSubSpaceByDevice(long gid, String devId);

    /** The sub-space the group is placed in within the home gid; the stand-in places no groups, so null. */
    default SubSpaceBean getSubSpaceByGroup(long gid, long groupId) {
        return null;
    }

    /** Whether the SDK holds the home gid. */
    default boolean hasSpaceByGid(long gid) {
        return com.calverex.smart.home.sdk.ThingHomeSdk.newHomeInstance(gid).getHomeBean() != null;
    }

    /** The devices shared into the home gid; the stand-in shares none. */
    default java.util.List<com.calverex.smart.sdk.bean.DeviceBean> getShareDeviceList(long gid) {
        return java.util.Collections.emptyList();
    }

    /** The devices of the home gid, as the SDK keeps them; null when the home is unknown. */
    default java.util.List<com.calverex.smart.sdk.bean.DeviceBean> getDeviceListByGid(long gid) {
        return com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getHomeDeviceList(gid);
    }
}
