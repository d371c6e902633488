// Stand-in for the maker's crash reporting service: reports a mini-app's script crash.
package com.calverex.smart.crashcaught.report.api;

import android.app.Application;

import com.calverex.smart.api.service.MicroService;

import java.util.List;
import java.util.Map;

public abstract class ThingCrashService extends MicroService {
    public abstract void reportMiniappCrash(Application application, String reason, List<String> stack,
                                            Map<String, Object> extraInfo);

    /** Reports a panel script's Java-side exception; the stand-in reaches no crash server. */
    public void reportJavaCrashForRn(android.content.Context context, String exception, Map<String, Object> extraInfo) {
    }

    /** Reports an app exception; the stand-in reaches no crash server. */
    public void reportJavaCrash(android.content.Context context, Map<String, Object> extraInfo) {
    }

    /** Parameters attached to every later crash report. */
    public void reportGlobalParams(String paramsJson) {
    }
}
