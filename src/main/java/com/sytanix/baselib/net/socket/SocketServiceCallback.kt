package com.sytanix.baselib.net.socket

import com.sytanix.baselib.ISocketService

interface SocketServiceCallback {

    fun onReceiveMessage(message: String, mSocketService: ISocketService)

    fun onSocketConnectSuccess(mSocketService: ISocketService)

    /**
     * Default body does nothing, so implementers override it only when they need failure handling.
     */
    fun onSocketConnectFailed(mSocketService: ISocketService) {

    }

    fun onHeartBreak(heatBreak:String){

    }
}
