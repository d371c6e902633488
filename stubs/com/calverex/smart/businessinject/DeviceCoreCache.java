// Stand-in for the maker's device cache: holds in memory the groups the app puts into it.
package com.calverex.smart.businessinject;

import com.calverex.smart.sdk.bean.GroupBean;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceCoreCache {
    private final Map<Long, GroupBean> groups = new ConcurrentHashMap<>();

    public GroupBean getGroupBean(long groupId) {
        return groups.get(groupId);
    }

    public void putGroupBean(GroupBean group) {
        groups.put(group.getId(), group);
    }

    private final Map<String, com.calverex.smart.sdk.bean.DeviceBean> devices = new ConcurrentHashMap<>();

    /** The device put into the cache under this id, or null. */
    public com.calverex.smart.sdk.bean.DeviceBean getDeviceBean(String devId) {
        return devId == null ? null : devices.get(devId);
    }

    public void putDeviceBean(com.calverex.smart.sdk.bean.DeviceBean device) {
        devices.put(device.getDevId(), device);
    }
}
