package com.zenlanex.smart.gzlminiapp.ide.mqtt

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The IDE link over a WebSocket: building it opens the connection to url. back hears once whether
 * the connection opened; listener hears every message, the close and a failure.
 */
class WebSocketClient(
    url: String,
    private val back: ConnectCallBack?,
    private val listener: ShadowWebSocketListener,
) {
    /** What MqttClientService handles from the socket. */
    interface ShadowWebSocketListener {
        fun onMessage(webSocket: WebSocket, text: String)

        fun onClosed(webSocket: WebSocket, code: Int, reason: String)

        fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?)
    }

    @Volatile
    var connectionState: ConnectionState = ConnectionState.CONNECTING
        private set

    var webSocket: WebSocket? = null
        private set

    init {
        val client = OkHttpClient.Builder().hostnameVerifier(AllowAllHostnameVerifier()).build()
        webSocket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                connectionState = ConnectionState.CONNECTED
                back?.success()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                listener.onMessage(webSocket, text)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                connectionState = ConnectionState.CLOSED
                listener.onClosed(webSocket, code, reason)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // A failure before the socket opened is the answer to the connect.
                if (connectionState == ConnectionState.CONNECTING) back?.fail(t.toString())
                connectionState = ConnectionState.FAILED
                listener.onFailure(webSocket, t, response)
            }
        })
    }

    /** False when the socket is closed or its queue is full. */
    fun send(msg: String): Boolean = webSocket?.send(msg) ?: false
}
