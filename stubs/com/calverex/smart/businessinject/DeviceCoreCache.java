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
}
