// Stand-in for the maker's business-inject manager: the entry to the in-memory caches of the
// devices and groups the app has been handed.
package com.calverex.smart.businessinject;

public final class BusinessInjectManager {
    private static final BusinessInjectManager INSTANCE = new BusinessInjectManager();
    private final DeviceCoreCache deviceCoreCache = new DeviceCoreCache();

    private BusinessInjectManager() {
    }

    public static BusinessInjectManager getInstance() {
        return INSTANCE;
    }

    public DeviceCoreCache getDeviceCoreCache() {
        return deviceCoreCache;
    }

    /** The space cache; the spaces come from the cloud, which this build can't reach, so none is known. */
    public com.calverex.smart.businessinject.api.cache.IThingRelationCacheByGid getRelationCacheByGid() {
        return (gid, devId) -> null;
    }
}
