package com.calverex.smart.message.base.event;

/** Posted when a message list was reloaded, so the tab of its message type refreshes its dot. */
public class RefreshMsgTab {

    public int type;

    public RefreshMsgTab(int type) {
        this.type = type;
    }
}
