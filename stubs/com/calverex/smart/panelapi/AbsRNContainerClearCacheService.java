// Stand-in for the maker's panel API: the service that clears the React Native panel container's cache.
package com.calverex.smart.panelapi;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsRNContainerClearCacheService extends MicroService {
    public abstract void clearCache();
}
