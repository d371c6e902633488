// Stand-in for the maker's cache-clearing service (found through the service registry): the size of
// the app's cache and the clearing of it.
package com.calverex.smart.clearcache.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class ClearCacheService extends MicroService {
    /** The cache's size as shown, e.g. "1.2M" or "0KB". */
    public abstract String getCacheSize(Context context);

    public abstract void clearCache(Context context);

    /** Clears on the calling thread. */
    public abstract void clearCacheSync(Context context);
}
