/*
 * Adapts the ILogger interface to the static L logging utility, so code written against ILogger
 * writes through L. Each method forwards the tag and message, and the throwable overloads fold the
 * exception into the message text.
 */
package com.calverex.smart.initializer;

import android.util.Log;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.logger.ILogger;

@Deprecated
public class SmartLogger implements ILogger {

    @Override
    public void d(String tag, String msg) {
        L.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        L.e(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        L.i(tag, msg);
    }

    @Override
    public void v(String tag, String msg) {
        L.v(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        L.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable throwable) {
        // Log.getStackTraceString renders the full trace, which is appended after a newline so it
        // lands in the same log entry.
        L.e(tag, msg + "\n" + Log.getStackTraceString(throwable));
    }

    @Override
    public void w(String tag, String msg, Throwable throwable) {
        L.w(tag, msg + "\n" + Log.getStackTraceString(throwable));
    }
}
