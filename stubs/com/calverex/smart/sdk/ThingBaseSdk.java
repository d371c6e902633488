// Stand-in for the maker's SDK base: the application and the account's region.
package com.calverex.smart.sdk;

import android.app.Application;

import com.calverex.smart.api.MicroContext;

public final class ThingBaseSdk {
    private static volatile boolean foreignAccount;

    private ThingBaseSdk() {
    }

    public static Application getApplication() {
        return MicroContext.getApplication();
    }

    /** Whether the account lives outside the mainland China region; set when the user signs in. */
    public static boolean isForeignAccount() {
        return foreignAccount;
    }

    public static void setForeignAccount(boolean foreign) {
        foreignAccount = foreign;
    }

    /** The SDK's event bus, the same one ThingSdk hands out. */
    public static de.greenrobot.event.EventBus getEventBus() {
        return ThingSdk.getEventBus();
    }
}
