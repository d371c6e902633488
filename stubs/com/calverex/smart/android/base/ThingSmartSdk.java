// Stand-in for the maker's SDK entry: the app-wide event bus.
package com.calverex.smart.android.base;

import org.greenrobot.eventbus.EventBus;

public final class ThingSmartSdk {
    private ThingSmartSdk() {
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /** The application the framework was started with. */
    public static android.app.Application getApplication() {
        return com.calverex.smart.api.MicroContext.getApplication();
    }
}
