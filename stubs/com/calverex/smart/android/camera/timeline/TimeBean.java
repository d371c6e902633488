// Stand-in for the maker's camera timeline widget's recorded clip: start and end in seconds.
package com.calverex.smart.android.camera.timeline;

public class TimeBean {
    public long startTime;
    public long endTime;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTimeInMillisecond() {
        return startTime * 1000L;
    }

    public long getEndTimeInMillisecond() {
        return endTime * 1000L;
    }
}
