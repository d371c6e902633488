// Stand-in for the maker's websocket channel listener: what the channel tells each listener it holds.
package com.calverex.smart.ws.channel.api.listener;

import com.calverex.smart.ws.channel.api.bean.WSChannelMessage;

import java.nio.ByteBuffer;

public interface IWSChannelListener {
    void didReceiveMessage(WSChannelMessage message);

    void didReceiveMessage(ByteBuffer buffer);

    /** status: 0 closed, 2 connected, 3 failed. */
    void statusChanged(int status, String errorCode, String errorMsg);
}
