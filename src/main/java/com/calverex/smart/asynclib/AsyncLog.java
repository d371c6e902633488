/*
 * Process-wide logging gate. Debug messages are dropped unless an L sink is installed. Errors go
 * to the sink, or to Android's Log.e when none is set. Also holds the monitorThreadPool flag.
 */
package com.calverex.smart.asynclib;

import android.util.Log;

public final class AsyncLog {

    public static final AsyncLog asyncLog = new AsyncLog();

    private volatile L log;

    private boolean monitorThreadPool = false;

    private AsyncLog() {

    }

    public void d(String tag, String msg) {
        // Copies the volatile field once so the null check and the call use the same sink even if
        // setAsyncLog runs meanwhile.
        L log = this.log;
        if (log != null) {
            log.d(tag, msg);
        }
    }

    public void e(String tag, String msg) {
        L log = this.log;
        if (log != null) {
            log.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public boolean isMonitorThreadPool() {
        return monitorThreadPool;
    }

    public void setAsyncLog(L log) {
        this.log = log;
    }

    public void setMonitorThreadPool(boolean l) {
        this.monitorThreadPool = l;
    }

    public interface L {
        void d(final String tag, final String msg);

        void e(final String tag, final String msg);
    }

}
