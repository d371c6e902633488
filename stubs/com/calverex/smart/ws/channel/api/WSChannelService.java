// Stand-in for the maker's websocket channel service: a framework service holding the one channel.
package com.calverex.smart.ws.channel.api;

import com.calverex.smart.api.service.MicroService;

public class WSChannelService extends MicroService {
    private final WSChannel channel = new WSChannel();

    public WSChannel getWSChannel() {
        return channel;
    }
}
