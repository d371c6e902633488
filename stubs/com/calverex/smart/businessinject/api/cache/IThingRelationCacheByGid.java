// Stand-in for the maker's cache of a home's spaces and the devices in them.
package com.calverex.smart.businessinject.api.cache;

import com.calverex.smart.businessinject.api.bean.SubSpaceBean;

public interface IThingRelationCacheByGid {
    /** The sub-space the device is placed in within the home gid, or null. */
    SubSpaceBean getSubSpaceByDevice(long gid, String devId);
}
