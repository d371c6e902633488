/*
 * Receives socket events: implementers must handle messages and successful connections, while the
 * connect-failure and heartbeat handlers default to doing nothing.
 */
package com.sytanix.baselib.net.socket

import com.sytanix.baselib.ISocketService

interface SocketServiceCallback {

    fun onReceiveMessage(msg: String, iSocketService: ISocketService?)

    fun onSocketConnectSuccess(iSocketService: ISocketService?)

    fun onSocketConnectFailed(iSocketService: ISocketService?) {

    }

    fun onHeartBreak(heatBreak:String){

    }
}
