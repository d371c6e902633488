// Stand-in for the maker's sweeper P2P SDK: the callback of a P2P connect request.
package com.calverex.smart.sweepe.p2p.callback;

public interface SweeperP2PCallback {
    void onSuccess();

    void onFailure(int code);
}
