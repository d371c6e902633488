// Stand-in for the maker's camera timeline widget's scale level: tick spacing, label pattern and
// the widget's length at that level.
package com.calverex.smart.android.camera.timeline;

public class TimelineTickBean {
    private int keyTickInSecond;
    private int minTickInSecond;
    private String dataPattern;
    private int viewLength;

    public int getKeyTickInSecond() {
        return keyTickInSecond;
    }

    public void setKeyTickInSecond(int keyTickInSecond) {
        this.keyTickInSecond = keyTickInSecond;
    }

    public int getMinTickInSecond() {
        return minTickInSecond;
    }

    public void setMinTickInSecond(int minTickInSecond) {
        this.minTickInSecond = minTickInSecond;
    }

    public String getDataPattern() {
        return dataPattern;
    }

    public void setDataPattern(String dataPattern) {
        this.dataPattern = dataPattern;
    }

    public int getViewLength() {
        return viewLength;
    }

    public void setViewLength(int viewLength) {
        this.viewLength = viewLength;
    }
}
