// Stand-in for the maker's SDK network clock: the time the cloud's answers set. No cloud answers
// here, so it keeps no offset and gives the phone's clock, in milliseconds.
package com.calverex.smart.android.network.util;

public final class TimeStampManager {
    private static final TimeStampManager INSTANCE = new TimeStampManager();

    private TimeStampManager() {
    }

    public static TimeStampManager instance() {
        return INSTANCE;
    }

    public long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }
}
