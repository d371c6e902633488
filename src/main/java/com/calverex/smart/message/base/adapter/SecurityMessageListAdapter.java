package com.calverex.smart.message.base.adapter;

import android.os.Handler;

import com.calverex.smart.message.base.adapter.message.MessageListAdapter;

/**
 * The alarm message list of the security alarm tab: the message list's rows, day groups and
 * selection, over the alarm messages its fragment loads with the filters applied.
 */
public class SecurityMessageListAdapter extends MessageListAdapter {
    public SecurityMessageListAdapter(Handler handler) {
        super(handler);
    }
}
