package com.zenlanex.smart.gzlminiapp.ide.mqtt

/**
 * Transport for IDE messages. Connect needs a token and takes an optional callback.
 */
interface IMqttService {

    /**
     * 发起连接
     * [token]
     * [connectCallBack]
     */
    fun connect(token: String, connectCallBack: ConnectCallBack?)

    /**
     * 销毁
     */
    fun destroy()

    /**
     * 发送消息
     * [msgJson]
     */
    fun sendMessage(msgJson: String)

    /**
     * 发送 PING
     */
    fun sendPing()

    /**
     * 发送 PONG
     */
    fun sendPong()
}
