package com.calverex.smart.message.base.event;

/** Posted while the message list is edited, with how many messages are selected. */
public class MessageInEdit {

    public int selectedNum;

    public MessageInEdit(int selectedNum) {
        this.selectedNum = selectedNum;
    }
}
