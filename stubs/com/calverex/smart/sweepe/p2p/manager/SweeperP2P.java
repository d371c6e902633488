// Stand-in for the maker's sweeper P2P SDK: a device's P2P session over the P2P SDK stand-in. A session
// is opened by init and dropped by deInit (or the P2P SDK's deInit); no sweeper is reachable over P2P in
// this build, so a connect on an open session fails with PEER_UNREACHABLE, and without a session with
// NOT_INIT; a download needs a connection, so it fails the same way.
package com.calverex.smart.sweepe.p2p.manager;

import android.content.Context;

import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PCallback;
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PDataCallback;

public class SweeperP2P {
    public static final int NOT_INIT = -1;
    public static final int PEER_UNREACHABLE = -3;

    public void initP2PSDK(String devId, Context context) {
        ThingP2PSdk.getP2P().init(devId);
    }

    public void connectDeviceByP2P(String devId, SweeperP2PCallback callback) {
        callback.onFailure(ThingP2PSdk.getP2P().isInit(devId) ? PEER_UNREACHABLE : NOT_INIT);
    }

    public void startObserverSweeperDataByP2P(String devId, DownloadType type, SweeperP2PCallback callback,
                                              SweeperP2PDataCallback dataCallback) {
        callback.onFailure(ThingP2PSdk.getP2P().isInit(devId) ? PEER_UNREACHABLE : NOT_INIT);
    }

    /** Nothing is being downloaded, so there is nothing to stop. */
    public void stopObserverSweeperDataByP2P(SweeperP2PCallback callback) {
        callback.onSuccess();
    }

    public void deInitP2PSDK(String devId) {
        ThingP2PSdk.getP2P().deInit(devId);
    }
}
