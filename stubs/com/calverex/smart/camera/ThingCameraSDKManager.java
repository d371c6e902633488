// Stand-in for the maker's IPC camera SDK manager: only the logger its builder hands out.
package com.calverex.smart.camera;

import android.util.Log;

public final class ThingCameraSDKManager {
    /** The camera SDK's logger. */
    public interface ILog {
        void d(String tag, String message);
    }

    public static final class Builder {
        public ILog getILog() {
            return Log::d;
        }
    }
}
