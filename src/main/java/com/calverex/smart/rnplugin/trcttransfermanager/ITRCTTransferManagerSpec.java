/*
 * Declares the calls the transfer module accepts from the panel's JavaScript: passing data and
 * state along, and starting, observing and ending P2P sessions with a device named by its id. The
 * calls that take a Promise answer through it rather than by returning.
 */
package com.calverex.smart.rnplugin.trcttransfermanager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

/**
 * What the transfer module answers to the panel's JavaScript.
 */
public interface ITRCTTransferManagerSpec {
    /**
     * The message arrives as a React Native map.
     */
    void transferData(ReadableMap msg);

    void transferState(ReadableMap msg);

    void onMapDataReceiveByP2P(ReadableMap key);

    void onP2PError(ReadableMap key);

    void initP2PSDK(String devId);

    /**
     * The Promise settles with the connection's outcome.
     */
    void connectDeviceByP2P(String devId, Promise callback);

    void startObserverSweeperDataByP2P(String devId, int dataType, Promise callback);

    void stopObserverSweeperDataByP2P(Promise callback);

    void startConnect();

    void stopConnect();

    void subscribeDevice();

    void disSubscribeDevice();

    void deInitP2PSDK(String devId);
}
