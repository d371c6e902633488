package com.calverex.smart.panel.base.event;

/** Posted when a panel turns: 0 portrait, 1 landscape. */
public class PanelOrientationEventModel {
    public int orientation;

    public PanelOrientationEventModel(int orientation) {
        this.orientation = orientation;
    }
}
