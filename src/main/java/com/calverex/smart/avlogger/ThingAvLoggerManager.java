/*
 * Loads the native "ThingAvLogSDK" library and lets the app supply its own library loader, log and
 * stat-event implementations through a Builder whose build() hands itself to ToolKit. Call
 * Builder().set...().build() before init() so that the load and any failure log go through the
 * supplied implementations. getInstance() creates one shared logger object on its first call and
 * returns that same object afterwards.
 */
package com.calverex.smart.avlogger;

import androidx.annotation.Keep;

import com.calverex.smart.avlogger.api.ThingAvLoggerInterface;
import com.calverex.smart.avlogger.toolkit.ToolKit;
import com.calverex.smart.avlogger.toolkit.api.ILibLoader;
import com.calverex.smart.avlogger.toolkit.api.ILog;
import com.calverex.smart.avlogger.toolkit.api.IStatEvent;
import com.calverex.smart.avlogger.toolkit.impl.LibLoaderImpl;
import com.calverex.smart.avlogger.toolkit.impl.LogImpl;

@Keep
public class ThingAvLoggerManager {
    private static final String TAG = "AvLoggerManager";
    /**
     * Set only after a successful load, so init() skips the load once it has worked; volatile so a
     * value written on one thread is seen by the others.
     */
    private static volatile boolean mIsLibLoaded = false;

    public static ThingAvLoggerInterface getInstance() {
        if (ThingAvLoggerImpl.instance == null) {
            ThingAvLoggerImpl.instance = new ThingAvLoggerImpl();
        }
        return ThingAvLoggerImpl.instance;
    }

    public static Builder Builder(){
        return new Builder();
    }

    public static void init() {
        loadLibraries();
    }

    private static void loadLibraries() {
        if (!mIsLibLoaded) {
            try {
                ToolKit.ILibLoader().loadLibrary("ThingAvLogSDK");
                mIsLibLoaded = true;
            } catch (Exception e) {
                ToolKit.L().e(TAG, "loadLibrary failed :" + e.getMessage());
                mIsLibLoaded = false;
            }
        }
    }

    @Keep
    public static class Builder {
        private ILibLoader mILibLoader;
        private ILog mILog;
        private IStatEvent mIStatEvent;

        public void build() {
            ToolKit.setToolKitBuilder(this);
        }

        public ILibLoader getILibLoader() {
            // The default implementation is created the first time no loader has been set, and is
            // then kept for later calls.
            if (mILibLoader == null) {
                mILibLoader = new LibLoaderImpl();
            }
            return mILibLoader;
        }

        public ILog getILog() {
            if (mILog == null) {
                mILog = new LogImpl();
            }
            return mILog;
        }

        public Builder setILibLoader(ILibLoader ill) {
            mILibLoader = ill;
            return this;
        }

        public Builder setILog(ILog il) {
            mILog = il;
            return this;
        }

        public Builder setIStatEvent(IStatEvent ised) {
            mIStatEvent = ised;
            return this;
        }
    }
}
