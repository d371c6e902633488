// Stand-in for the maker's SDK group plug-in: its cache is the device cache's groups; a group's
// handle takes its devices in and out over Bluetooth as a mesh group's does (see ThingBlueMeshStore).
package com.calverex.smart.home.sdk;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.DeviceCoreCache;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public final class ThingGroupPluginStore implements IThingGroupPlugin {
    private static DeviceCoreCache cache() {
        return BusinessInjectManager.getInstance().getDeviceCoreCache();
    }

    @Override
    public IGroupCache getGroupCacheInstance() {
        return new IGroupCache() {
            @Override
            public GroupBean getGroupBean(long groupId) {
                return cache().getGroupBean(groupId);
            }

            @Override
            public List<DeviceBean> getDeviceBeanList(long groupId) {
                return cache().getGroupDeviceList(groupId);
            }

            /** Keeps a group of that id when the cache holds none. */
            @Override
            public void addGroup(GroupRespBean group) {
                if (cache().getGroupBean(group.getId()) == null) {
                    GroupBean bean = new GroupBean();
                    bean.setId(group.getId());
                    cache().putGroupBean(bean);
                }
            }
        };
    }

    @Override
    public IThingGroup newGroupInstance(long groupId) {
        return new ThingBlueMeshStore().newSigMeshGroupInstance(groupId);
    }
}
