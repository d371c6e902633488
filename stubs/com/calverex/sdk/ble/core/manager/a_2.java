// Stand-in for a helper class of the maker's SDK that the app's code calls for small shared
// steps. Only the members the build's callers use.
package com.calverex.sdk.ble.core.manager;

import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;

public final class a_2 {
    private a_2() {
    }

    /** Answers a login callback when no user service is there. */
    public static void o(ILoginSdkCallback<?> callback) {
        BleManagerCallbackHelper.notifyUserUnavailable(callback);
    }
}
