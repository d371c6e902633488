// Stand-in for the maker's camera timeline widget's scale levels: one key tick per minute, per ten
// minutes or per hour, numbered 1 to 3 as the widget's zoom steps count them.
package com.calverex.smart.android.camera.timeline;

public enum TimelineUnitMode {
    Mode_60(1),
    Mode_600(2),
    Mode_3600(3);

    private final int value;

    TimelineUnitMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
