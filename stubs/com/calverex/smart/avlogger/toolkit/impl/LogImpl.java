// Stand-in for the maker's audio/video toolkit log: writes to android.util.Log.
package com.calverex.smart.avlogger.toolkit.impl;

import android.util.Log;

import com.calverex.smart.avlogger.toolkit.api.ILog;

public class LogImpl implements ILog {
    @Override
    public void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
