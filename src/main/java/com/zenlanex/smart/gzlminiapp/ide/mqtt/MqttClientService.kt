/*
 * Keeps one shared debug link between the mini-app and the IDE, over MQTT when serverUri is set
 * and over a WebSocket otherwise. connect picks the channel. On MQTT, startConnect builds a fresh
 * client, connects and then subscribes, and only the subscribe result reaches the caller's
 * callback. Incoming text from either channel takes the same path: "ping" is answered with a pong,
 * and anything else is parsed as MQTTData, reassembled by MqttMessageUtil and handed to
 * IDEMessageService, after which the debug panel is marked connected. Outgoing text goes through
 * sendRaw, and a lost MQTT connection drives reconnect, which the reconnecting flag and
 * reconnectCount keep in check.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.MQTTData
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.view.IDEDtoolsPopView
import com.zenlanex.smart.gzlminiapp.ide.view.MQTTConnectStatus
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.mqtt.MqttAndroidClient
import com.calverex.smart.mqttclient.mqttv3.DisconnectedBufferOptions
import com.calverex.smart.mqttclient.mqttv3.IMqttActionListener
import com.calverex.smart.mqttclient.mqttv3.IMqttDeliveryToken
import com.calverex.smart.mqttclient.mqttv3.IMqttToken
import com.calverex.smart.mqttclient.mqttv3.MqttCallback
import com.calverex.smart.mqttclient.mqttv3.MqttConnectOptions
import com.calverex.smart.mqttclient.mqttv3.MqttException
import com.calverex.smart.mqttclient.mqttv3.MqttMessage
import okhttp3.Response
import okhttp3.WebSocket

private const val TAG = "IDE MqttClientService"

@SuppressLint("all")
class MqttClientService : IMqttService {

    companion object {

        /**
         * WebSocket endpoint that connect reads when the channel is websocket, so it must be set
         * before connect is called.
         */
        var wsUrl = ""

        @Volatile
        var sharedInstance: MqttClientService? = null

        /**
         * MQTT broker address: a non-blank value selects the mqtt channel in getChannel, and the
         * same value is the server given to MqttAndroidClient.
         */
        var serverUri = ""

        var wsToken = ""

        /**
         * Double-checked locking: the lock is taken only while no instance exists, and the second
         * check stops two threads that both saw null from creating two instances.
         */
        fun getInstance(): MqttClientService {
            if (sharedInstance == null) {
                synchronized(MqttClientService::class.java) {
                    if (sharedInstance == null) {
                        sharedInstance = MqttClientService()
                    }
                }
            }
            return sharedInstance!!
        }

        /**
         * Returns "mqtt" when serverUri is non-blank and "websocket" otherwise, so serverUri ""
         * gives "websocket". Every channel check in this class calls this, so changing serverUri
         * switches the channel for later calls.
         */
        fun getChannel(): String {
            val channel: String
            if (serverUri.isNotBlank()) {
                channel = "mqtt"
            } else if ("websocket".isNotBlank()) {
                channel = "websocket"
            } else {
                channel = ""
            }
            return channel
        }

        fun isWebSocketChannel(): Boolean {
            return "websocket" == getChannel()
        }

        /** The token of the current connection; null before one is made. */
        fun getToken(): String? = sharedInstance?.token

        /**
         * The wsToken property already generates a JVM getter named getWsToken, so this function
         * needs another JVM name to avoid a signature clash. Kotlin callers still write
         * getWsToken(), and each read is logged.
         */
        @JvmName("getWsTokenLogged")
        fun getWsToken(): String {
            GZLLog.logInfo("MqttClientService", "get wsToken")
            return wsToken
        }
    }

    /**
     * startConnect sets the two topics and token together from one token, and they keep those
     * values until the next startConnect.
     */
    var subscribeTopic: String? = null
    var publishTopic: String? = null
    var token: String? = null
    var mqttClient: MqttAndroidClient? = null
    var webSocketClient: WebSocketClient? = null
    private val mqttCallbackExtended: MqttCallback = object : MqttCallback {
        // Marks the panel disconnected and starts the limited retry cycle in reconnect.
        override fun connectionLost(cause: Throwable) {
            GZLLog.logWarn(TAG, "mqtt connectionLost. error=${cause}")
            IDEDtoolsPopView.instance.updateStatus(MQTTConnectStatus.unconected)
            reconnect()
        }

        override fun messageArrived(topic: String, message: MqttMessage) {
            // A plain "ping" payload is a heartbeat that is answered before any JSON parsing,
            // since it is not MQTTData.
            if (message.toString() == "ping") {
                sendPong()
            } else {
                val mqttData = JSON.parseObject(message.toString(), MQTTData::class.java)
                // The lambda runs only once every packet of this message id has arrived, and it
                // receives the joined text.
                MqttMessageUtil.dealMessage(mqttData) {
                    IDEMessageService.getInstance().onMessage(it)
                }
            }
            //更新IDE调试链路UI建立成功前确定是连接建立成功状态
            IDEDtoolsPopView.instance.updateStatus(MQTTConnectStatus.connected)
        }

        override fun deliveryComplete(token: IMqttDeliveryToken) {
        }
    }

    /**
     * Handles WebSocket text the same way as messageArrived. Closing or failing only updates the
     * panel and, unlike connectionLost, does not call reconnect.
     */
    private val shadowWebSocketListener: WebSocketClient.ShadowWebSocketListener = object :
            WebSocketClient.ShadowWebSocketListener {
        override fun onMessage(webSocket: WebSocket, text: String) {
                GZLLog.logInfo(TAG, "socket messageArrived = ${text}")
            if (text == "ping") {
                sendPong()
            } else {
                val mqttData = JSON.parseObject(text, MQTTData::class.java)
                MqttMessageUtil.dealMessage(mqttData) {
                    IDEMessageService.getInstance().onMessage(it)
                }
            }
            //更新IDE调试链路UI建立成功前确定是连接建立成功状态
            IDEDtoolsPopView.instance.updateStatus(MQTTConnectStatus.connected)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            IDEDtoolsPopView.instance.updateStatus(MQTTConnectStatus.unconected)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            IDEDtoolsPopView.instance.updateStatus(MQTTConnectStatus.unconected)
        }

    }

    /**
     * The token is used only on the mqtt path. The websocket path connects to wsUrl and passes
     * back on to WebSocketClient.
     */
    override fun connect(
        token: String,
        back: ConnectCallBack?
    ) {
        if ("mqtt" == getChannel()) {
            startConnect(token, back)
        } else if ("websocket" == getChannel()) {
            webSocketClient = WebSocketClient(wsUrl, back, shadowWebSocketListener)
        } else {
            GZLLog.logWarn(TAG, "connect fail,channel is null")
            back?.fail("connect fail,channel is null")
        }
    }

    /**
     * Each call replaces the current client. Topics follow the token: token "abc" subscribes to
     * "miniapp/debug/ide/abc", publishes to "miniapp/debug/app/abc" and uses client id
     * "miniapp_app_abc".
     */
    fun startConnect(token: String, back: ConnectCallBack?) {
        //每次连接都要重新赋值动态token
        this.token = token
        subscribeTopic = "miniapp/debug/ide/$token"
        publishTopic = "miniapp/debug/app/$token"
        val uniqueId = "miniapp_app_$token"
        // Each step is wrapped in runCatching, so a failure in disconnect does not skip close or
        // stop the new client from being built.
        mqttClient?.let {
            runCatching { it.disconnect() }
            runCatching { it.close() }
        }
        mqttClient = MqttAndroidClient(
            GZLWrapper.getApplication(),
            serverUri, uniqueId
        ).apply {
            setCallback(mqttCallbackExtended)
        }

        // Automatic reconnect is on and the session is not clean, so by MQTT rules the broker may
        // keep the subscription across reconnects. Timeout is 15 s and keep-alive is 60 s.
        val options = MqttConnectOptions().apply {
            isAutomaticReconnect = true
            isCleanSession = false
            connectionTimeout = 15
            keepAliveInterval = 60
        }

        // The user name is "<appId>_<uid>", and the password is the same characters.
        val userName = GZLMiniAppUtil.getAppId().toString() + "_" + GZLWrapper.getUid()
        options.userName = userName
        options.maxInflight = 5000
        options.password = userName.toCharArray();
        try {
            mqttClient?.connect(options, null, object : IMqttActionListener {
                // back hears of success only after the subscribe below succeeds, so the caller
                // sees the link as ready only once IDE messages can arrive.
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    GZLLog.logInfo(TAG, "mqtt success to connect to: ${serverUri}}")

                    // The buffer options are applied only after a successful connect: up to 5000
                    // messages published while disconnected are held in memory, not persisted.
                    val disconnectedBufferOptions = DisconnectedBufferOptions()
                    // 设置是否开启缓存
                    disconnectedBufferOptions.isBufferEnabled = true
                    // 设置最大缓存条目数
                    disconnectedBufferOptions.bufferSize = 5000
                    // 设置不持久化缓存的内容
                    disconnectedBufferOptions.isPersistBuffer = false
                    // 设置当缓存数量超过设置的数量是否删除老数据
                    disconnectedBufferOptions.isDeleteOldestMessages = false
                    mqttClient?.setBufferOpts(disconnectedBufferOptions)

                    mqttClient?.subscribe(
                        subscribeTopic, 0,
                        null, object : IMqttActionListener {
                            override fun onSuccess(asyncActionToken: IMqttToken) {
                                GZLLog.logInfo(TAG, "mqtt subscribe $subscribeTopic success")
                                back?.success()
                            }

                            override fun onFailure(
                                asyncActionToken: IMqttToken,
                                exception: Throwable
                            ) {
                                GZLLog.logError(TAG, "mqtt subscribe $subscribeTopic fail", null)
                                back?.fail("subscribe $subscribeTopic fail\n$exception")
                            }
                        }
                    )
                }

                // A connect failure reaches back as the exception text, and no reconnect is
                // started from here.
                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    GZLLog.logError(
                        TAG,
                        "mqtt fail to connect to: serverUri=${serverUri} error=${exception}",
                        null
                    )
                    back?.fail(exception.toString())

                }

            })
        } catch (ex: MqttException) {
            // A synchronous MqttException is logged and reported to back.
            GZLLog.logError(
                TAG,
                "mqtt fail to connect to: serverUri=${serverUri} ex===${ex},stack=${ex}",
                null
            )
            back?.fail(ex.toString())
        }
    }

    /**
     * The reconnect state is cleared first, so a later reconnect call starts a fresh series of
     * attempts.
     */
    override fun destroy() {
        try {
            reconnecting = false
            reconnectCount = 0

            // disconnect is wrapped so its failure does not skip close. A failure in close jumps
            // to the catch and skips the WebSocket close.
            runCatching { mqttClient?.disconnect() }
            mqttClient?.close()
            webSocketClient?.let {
                GZLLog.logInfo("IDE-WebSocketClient", "onDestroy")
                //关闭连接，1000表示正常的关闭请求
                it.webSocket?.close(1000, "destroy")
            }
        } catch (e: Exception) {
            GZLLog.logError(TAG, "disconnect fail ${e} ", null)
        }
        // Both references are nulled even when closing throws, because these assignments come
        // after the catch.
        webSocketClient = null
        mqttClient = null
        GZLLog.logInfo(TAG, "destroy isConnect=${mqttClient?.isConnected}")
    }

    /**
     * 发送消息给IDE
     * @param msgJson String
     */
    override fun sendMessage(msgJson: String) {
        ThreadPoolManager.executeIo(
            MqttTask(msgJson, this)
        )
    }

    /**
     * @param msg String
     */
    fun sendRaw(msg: String, listener: SendMessageActionListener?) {
        // On websocket the text goes out directly, and listener is not used.
        if ("websocket" == getChannel()) {
            webSocketClient?.send(msg)
        } else {
            try {
                val message = MqttMessage()
                message.payload = msg.toByteArray()
                // publish is called even while disconnected. In that case a reconnect is requested
                // and the message is logged as buffered.
                mqttClient?.publish(publishTopic, message, null, listener)

                // isConnected == false holds only for an existing client, so a null client
                // triggers no reconnect.
                if (mqttClient?.isConnected == false) {
                    mqttClient?.reconnect()
                    GZLLog.logError(
                        TAG,
                        "mqtt messages in buffer,publishTopic=${publishTopic},msg=${msg}",
                        null
                    )
                }
            } catch (exception: Exception) {
                // Exceptions are logged and not rethrown, so callers of sendRaw never see a send
                // failure.
                GZLLog.logWarn(
                    TAG,
                    "mqtt send message fail. publishTopic=${publishTopic} msg=${msg}\nerror = ${exception}"
                )
            }
        }
    }

    /**
     * reconnecting stops overlapping cycles. It is cleared by destroy, the max-count branches,
     * the reconnect check once connected, or a MqttReconnectTask with a non-zero action.
     */
    var reconnecting = false
    var reconnectCount = 0
    private val maxReconnectCount = 5

    /**
     * The guards run in order: an active cycle, then a missing token, then the attempt limit.
     * Example: with reconnectCount at 5, the call logs, resets the count to 0 and returns, so the
     * next call starts a new series of five.
     */
    fun reconnect() {
        if (reconnecting) {
            GZLLog.logWarn(TAG, "mqtt is already reconnecting, skip")
            return
        }
        val currentToken = token
        if (currentToken == null) {
            GZLLog.logWarn(TAG, "mqtt reconnect failed: token is null")
            return
        }
        if (reconnectCount >= maxReconnectCount) {
            GZLLog.logError(
                TAG,
                "mqtt reconnect failed: reached max reconnect count ($maxReconnectCount)", null
            )
            reconnecting = false
            reconnectCount = 0
            return
        }
        // Set before the tasks are posted, so connectionLost callbacks that arrive meanwhile are
        // skipped.
        reconnecting = true
        reconnectCount++
        GZLLog.logInfo(TAG, "mqtt start reconnect, attempt $reconnectCount/$maxReconnectCount")
        // MqttReconnectTask with action 0 runs at once on the main thread, and the MqttTask
        // carrying the same token follows 300 ms later.
        ThreadPoolManager.runOnMainThread(
            MqttReconnectTask(this, 0)
        )
        ThreadPoolManager.runOnMainThreadDelayed(
            MqttTask(this, currentToken), 300
        )
    }

    /**
     * On MQTT, ping and pong go through sendRaw with no listener, so a failed publish is only
     * logged.
     */
    override fun sendPing() {
        if ("websocket" == getChannel()) {
            webSocketClient?.send("ping")
        } else {
            sendRaw("ping", null)
        }

    }

    override fun sendPong() {
        if ("websocket" == getChannel()) {
            webSocketClient?.send("pong")
        } else {
            sendRaw("pong", null)
        }

    }

    /**
     * For MQTT the link counts as up only if it belongs to newToken and the client is connected,
     * so a null newToken always gives false there. For WebSocket, newToken is ignored.
     */
    fun isChannelConnected(newToken: String?): Boolean {
        if ("websocket" == getChannel()) {
            if (webSocketClient == null || webSocketClient?.connectionState != ConnectionState.CONNECTED) {
                return false
            }
        } else {
            if (token?.equals(newToken) != true) {
                return false
            }

            if (mqttClient?.isConnected != true) {
                return false
            }
        }
        return true

    }
}
