// Stand-in for the maker's APM memory-dump service contract; no implementation is registered here,
// so lookups answer null and the about page's memory dump stays off.
package com.calverex.apm.memoryflyapi;

import android.app.Application;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class MemoryFlyService extends MicroService {
    public abstract void initIfNeed(Application application);

    public abstract boolean isSupportMemoryDump(Context context);
}
