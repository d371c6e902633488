/*
 * Counts down one request on the main thread and reports a timeout to its fail callback unless
 * cancel comes first.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager;

import android.os.Handler;
import android.os.Looper;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/**
 * One device request's countdown: when it runs out before cancel, the request's fail callback hears
 * a timeout.
 */
class TimeoutController {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ITUNIChannelCallback<ThingPluginResult> fail;
    /**
     * Stored once because each method reference is a new object; removeCallbacks only matches this
     * same instance.
     */
    private final Runnable timeout = this::onTimeout;

    TimeoutController(ITUNIChannelCallback<ThingPluginResult> fail) {
        this.fail = fail;
    }

    void startCountDown(int seconds) {
        // Clears any pending countdown first, so a restart replaces the old timer instead of
        // adding a second one.
        handler.removeCallbacks(timeout);
        // Long multiplication, so for example 30 becomes 30000 ms without int overflow.
        handler.postDelayed(timeout, seconds * 1000L);
    }

    void cancel() {
        // Has no effect once the timeout has already fired.
        handler.removeCallbacks(timeout);
    }

    private void onTimeout() {
        TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, "timeout");
    }
}
