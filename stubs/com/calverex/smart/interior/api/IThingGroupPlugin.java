// Stand-in for the maker's SDK group plugin: hands out the cache of the home's device groups and a
// handle on one group.
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.bean.GroupBean;

public interface IThingGroupPlugin {
    IGroupCache getGroupCacheInstance();

    /** The handle on the group of that id. */
    com.calverex.smart.sdk.api.IThingGroup newGroupInstance(long groupId);

    /** The groups the SDK knows, by id. */
    interface IGroupCache {
        GroupBean getGroupBean(long groupId);

        /** The devices in the group. */
        java.util.List<com.calverex.smart.sdk.bean.DeviceBean> getDeviceBeanList(long groupId);

        /** Keeps a group the cloud created. */
        void addGroup(com.calverex.smart.interior.device.bean.GroupRespBean group);
    }
}
