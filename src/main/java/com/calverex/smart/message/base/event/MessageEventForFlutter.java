package com.calverex.smart.message.base.event;

/** Tells the Flutter page that opened do-not-disturb whether it is on and how many periods there are. */
public class MessageEventForFlutter {
    private final boolean open;
    private final int count;

    public MessageEventForFlutter(boolean open, int count) {
        this.open = open;
        this.count = count;
    }

    public boolean isOpen() {
        return open;
    }

    public int getCount() {
        return count;
    }
}
