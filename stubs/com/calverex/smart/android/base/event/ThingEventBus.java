// Stand-in for the maker's framework event bus accessor: hands on to the SDK's app-wide bus.
package com.calverex.smart.android.base.event;

import com.calverex.smart.android.base.ThingSmartSdk;

import org.greenrobot.eventbus.EventBus;

public final class ThingEventBus {
    private ThingEventBus() {
    }

    public static EventBus getDefault() {
        return ThingSmartSdk.getEventBus();
    }
}
