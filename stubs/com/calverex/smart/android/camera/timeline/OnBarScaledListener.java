// Stand-in for the maker's camera timeline widget's zoom listener.
package com.calverex.smart.android.camera.timeline;

public interface OnBarScaledListener {
    void onBarScaled(long screenLeftTime, long screenRightTime, long currentTime);

    void onBarScaleFinish(long screenLeftTime, long screenRightTime, long currentTime);
}
