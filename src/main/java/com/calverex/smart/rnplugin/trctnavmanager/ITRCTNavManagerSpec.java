/*
 * Declares six calls and no behaviour: pushing a panel by UI id or device id, closing every panel,
 * and broadcasts sent, registered for and received.
 */
package com.calverex.smart.rnplugin.trctnavmanager;

import com.facebook.react.bridge.ReadableMap;

/**
 * What the navigation module answers to the panel's JavaScript.
 */
public interface ITRCTNavManagerSpec {
    void broadcastMessage(String broadcastId, ReadableMap data);

    void pushWithUIID(String uiId, ReadableMap initialProps);

    void closeAllPanels();

    void pushWithDevID(String devId, ReadableMap initialProps);

    void receiveBroadcast(ReadableMap data);

    void broadcastReceiverRegister(String broadcastId);
}
