// Stand-in for the maker's SDK group plugin: hands out the cache of the home's device groups.
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.bean.GroupBean;

public interface IThingGroupPlugin {
    IGroupCache getGroupCacheInstance();

    /** The groups the SDK knows, by id. */
    interface IGroupCache {
        GroupBean getGroupBean(long groupId);

        /** The devices in the group. */
        java.util.List<com.calverex.smart.sdk.bean.DeviceBean> getDeviceBeanList(long groupId);

        /** Keeps a group the cloud created. */
        void addGroup(com.calverex.smart.interior.device.bean.GroupRespBean group);
    }
}
