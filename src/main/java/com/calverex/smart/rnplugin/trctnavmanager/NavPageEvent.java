package com.calverex.smart.rnplugin.trctnavmanager;

import com.facebook.react.bridge.ReadableMap;

/**
 * A broadcast between panel pages, posted on the SDK event bus: the id its receivers registered and its data.
 */
public class NavPageEvent {
    public String broadcastId;
    public ReadableMap data;
}
