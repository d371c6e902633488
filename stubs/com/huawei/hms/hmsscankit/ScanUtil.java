// Stand-in for the HMS Scan Kit's ScanUtil, which no Maven Central artifact serves. The kit's
// camera scanner isn't rebuilt: a scan start is kept (the activity and request code it was given)
// and no scanner opens, so no result comes back.
package com.huawei.hms.hmsscankit;

import android.app.Activity;

public class ScanUtil {
    public static Activity lastActivity;
    public static int lastRequestCode;

    public static int startScan(Activity activity, int requestCode, Object options) {
        lastActivity = activity;
        lastRequestCode = requestCode;
        return 0;
    }
}
