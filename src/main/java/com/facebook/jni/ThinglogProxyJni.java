/*
 * Exposes native logging entry points from the thinglogproxy library, which the static block loads
 * when the class is first initialized.
 */
package com.facebook.jni;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.soloader.SoLoader;

@DoNotStrip
public class ThinglogProxyJni {
    static {
        SoLoader.loadLibrary("thinglogproxy");
    }

    @DoNotStrip
    private static native boolean initThingLog(String logRoot, String project, String dataCenterUrl, String key, long maxSize);

    @DoNotStrip
    public static native void flushSync();
}
