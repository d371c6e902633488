// Stand-in for the maker's camera timeline widget's drag listener.
package com.calverex.smart.android.camera.timeline;

public interface OnBarMoveListener {
    void onBarMove(long startTime, long endTime, long currentTime);

    void onBarMoveFinish(long startTime, long endTime, long currentTime);

    void onBarActionDown();
}
