// Stand-in for the maker's SDK: its entry point, holding the app.
package com.calverex.smart.sdk;

import android.app.Application;

import com.calverex.smart.api.MicroContext;

public final class ThingSdk {
    private ThingSdk() {
    }

    public static Application getApplication() {
        return MicroContext.getApplication();
    }

    /** Whether the account lives outside the mainland China region, as the SDK base keeps it. */
    public static boolean isForeignAccount() {
        return ThingBaseSdk.isForeignAccount();
    }

    private static final java.util.Map<String, Object> BIZ_CONFIG = new java.util.concurrent.ConcurrentHashMap<>();

    /** Drops the business configuration and request cache the SDK keeps. */
    public static void clearBizConfig() {
        BIZ_CONFIG.clear();
    }

    /**
     * The SDK's event bus, which calls a registered subscriber's onEvent and onEventMainThread
     * methods: EventBus 2's default instance.
     */
    public static de.greenrobot.event.EventBus getEventBus() {
        return de.greenrobot.event.EventBus.getDefault();
    }
}
