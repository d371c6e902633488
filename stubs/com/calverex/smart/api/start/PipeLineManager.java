// Stand-in for the maker's framework pipeline starter: runs a scenario's pipeline tasks through the
// app's own PipeLineManagerImpl when that is built in.
package com.calverex.smart.api.start;

import android.util.Log;

public final class PipeLineManager {
    private PipeLineManager() {
    }

    public static void startApplicationScenarioPipeLine(String scenarioType) {
        try {
            Class.forName("com.calverex.smart.framework.pipeline.PipeLineManagerImpl")
                    .getMethod("startScenarioPipeLine", String.class).invoke(null, scenarioType);
        } catch (ReflectiveOperationException e) {
            Log.w("PipeLineManager", "no pipeline for " + scenarioType);
        }
    }
}
