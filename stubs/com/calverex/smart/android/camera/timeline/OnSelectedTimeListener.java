// Stand-in for the maker's camera timeline widget's selection listener (seconds).
package com.calverex.smart.android.camera.timeline;

public interface OnSelectedTimeListener {
    void onDragging(long selectStartTime, long selectEndTime);
}
