// Stand-in for the voice assistant SDK's reporting: reports go to the log; nothing is uploaded.
package com.tencent.ai.tvs.base.report;

import android.util.Log;

public final class NewReportManager {
    private static final String TAG = "NewReportManager";
    private static final NewReportManager INSTANCE = new NewReportManager();

    private NewReportManager() {
    }

    public static NewReportManager getInstance() {
        return INSTANCE;
    }

    public void report(ExceptionReport report) {
        sendExceptionReport(report);
    }

    public void sendExceptionReport(ExceptionReport report) {
        Log.w(TAG, report.code + ": " + report.message);
    }
}
