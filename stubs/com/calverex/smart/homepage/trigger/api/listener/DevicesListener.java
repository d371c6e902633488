// Stand-in for the maker's homepage trigger listener: told when the current home's devices are ready.
package com.calverex.smart.homepage.trigger.api.listener;

import android.app.Activity;

public abstract class DevicesListener {
    public void onDevicesReady(Activity activity) {
    }
}
