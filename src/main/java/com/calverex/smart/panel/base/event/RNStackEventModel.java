package com.calverex.smart.panel.base.event;

/** Posted when a panel's navigation stack moves; position 0 is the stack's root page. */
public class RNStackEventModel {
    private final int position;

    public RNStackEventModel(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
