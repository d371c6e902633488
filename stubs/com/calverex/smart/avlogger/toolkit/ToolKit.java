// Stand-in for the maker's audio/video toolkit: hands out the loader and log of the builder last
// installed, or of a default one.
package com.calverex.smart.avlogger.toolkit;

import com.calverex.smart.avlogger.ThingAvLoggerManager;
import com.calverex.smart.avlogger.toolkit.api.ILibLoader;
import com.calverex.smart.avlogger.toolkit.api.ILog;

public final class ToolKit {
    private static volatile ThingAvLoggerManager.Builder builder;

    private ToolKit() {
    }

    public static void setToolKitBuilder(ThingAvLoggerManager.Builder b) {
        builder = b;
    }

    private static ThingAvLoggerManager.Builder builder() {
        if (builder == null) {
            synchronized (ToolKit.class) {
                if (builder == null) builder = ThingAvLoggerManager.Builder();
            }
        }
        return builder;
    }

    public static ILibLoader ILibLoader() {
        return builder().getILibLoader();
    }

    public static ILog L() {
        return builder().getILog();
    }
}
