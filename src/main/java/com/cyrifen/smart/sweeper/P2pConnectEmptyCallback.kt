/*
 * Usable wherever a SweeperP2PCallback argument is required but no reaction to success or failure
 * is wanted.
 */
package com.cyrifen.smart.sweeper

import com.calverex.smart.sweepe.p2p.callback.SweeperP2PCallback

/**
 * SweeperP2PCallback that ignores the result.
 */
class P2pConnectEmptyCallback:SweeperP2PCallback {

    override fun onFailure(code: Int) {

    }

    override fun onSuccess() {

    }
}
