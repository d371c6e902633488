/*
 * Routes IDE JSON-RPC traffic carried over MQTT. onMessage sorts incoming text into requests and
 * replies. A request goes to a JsonRPC2.ClientMethodType handler along with the current miniApp
 * and v8Environment, and a reply is matched by id to a callback stored by sendRequest. Outgoing
 * requests and responses get the MqttClientService token, are serialized with fastjson and are
 * passed to MqttClientService.sendMessage. One shared instance is created lazily, so the fields
 * set on it are seen by every caller.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDE2SocketRequest
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2

class IDEMessageService {
    companion object {
        /**
         * Both accessors below read this one lazy value; the JvmName keeps the property getter
         * from clashing with getInstance on the JVM.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IDEMessageService() }
        fun getInstance(): IDEMessageService {
            return instanceLazy.value
        }

        val instance: IDEMessageService
            @JvmName("instanceValue") get() = instanceLazy.value

        /**
         * The token is set before serializing so that it is part of the JSON that is sent.
         */
        fun sendResponse(response: SocketResponse) {
            response.token = MqttClientService.getToken()
            val jsonString = JSON.toJSONString(response)
            MqttClientService.getInstance().sendMessage(jsonString)
            GZLLog.logInfo("IDE", "responseMessage = $jsonString")
        }
    }

    /**
     * Incremented before use under the lock, so the first generated id is "2", then "3", and so
     * on.
     */
    private var requestIdCounter: Int = 1
    /**
     * Keyed by request id; an entry is removed when a reply with that id arrives, whether it
     * succeeded or failed.
     */
    internal val pendingCallbacks = mutableMapOf<String, IGZLResultCallback2<Any?>>()

    var v8Environment: GZLIDEV8Environment? = null

    var miniApp: MiniApp? = null

    @JvmField
    var miniAppInfo: MiniAppInfo? = null

    fun onMessage(text: String) {
        val jsonObject = JSON.parseObject(text)
        // Text with method or params is handled as an incoming request, and text with result,
        // error or id as a reply; text with none of these keys is ignored.
        if ((jsonObject.containsKey("method") || jsonObject.containsKey("params"))) {
            CommonUtils.logGzl("onMessage ", text, "IDE")
            try {
                val method = jsonObject.getString("method")
                // For methods containing "Client.2", the params field is parsed once more as JSON
                // before the SocketRequest is built.
                val socketRequest: SocketRequest = if (method.contains("Client.2")) {
                    val gzlideSocketRequest = JSON.parseObject(text, GZLIDE2SocketRequest::class.java)
                    SocketRequest(
                        gzlideSocketRequest.method,
                        JSON.parseObject(gzlideSocketRequest.params),
                        gzlideSocketRequest.desc
                    )
                } else {
                    JSON.parseObject(text, SocketRequest::class.java)
                }
                // Takes the last enum entry whose method matches; an unknown method returns
                // without any handling.
                val clientMethodType = JsonRPC2.ClientMethodType.values().lastOrNull { it.method == socketRequest.method } ?: return
                clientMethodType.deal?.dealMessage(miniApp, socketRequest, v8Environment)
            } catch (e: Exception) {
                GZLLog.logWarn("IDE", "onMessage request json parse fail. error=$e")
            }
        } else if (jsonObject.containsKey("result") || jsonObject.containsKey("error") || jsonObject.containsKey("id")) {
            var response: SocketResponse? = null
            try {
                response = JSON.parseObject(text, SocketResponse::class.java)
            } catch (e: Exception) {
                GZLLog.logError("IDE", "onMessage response json parse fail. error=$e", null)
            }
            // If parsing failed, response is null and no callback is found, so the success branch
            // below only logs.
            val callback = response?.id?.let { pendingCallbacks.remove(it) }
            if (response?.error == null) {
                CommonUtils.logGzl("onMessage ", text, "IDE")
                callback?.onSuccess(response)
            } else {
                CommonUtils.logGzlWithThrowable("onMessage error = ", text, "IDE", null)
                callback?.onFail(response)
            }
        }
    }

    /** The reply to a request of the IDE; see the companion's sendResponse. */
    fun sendResponse(response: SocketResponse) = Companion.sendResponse(response)

    fun sendRequest(socketRequest: SocketRequest, callback: IGZLResultCallback2<Any?>?) {
        if (TextUtils.isEmpty(socketRequest.id)) {
            socketRequest.id = synchronized(this) {
                ++requestIdCounter
            }.toString()
        }
        // The callback is stored before sending so that a quick reply can still find it.
        if (callback != null) {
            pendingCallbacks[socketRequest.id!!] = callback
        }
        socketRequest.token = MqttClientService.getToken()
        val jsonString = JSON.toJSONString(socketRequest)
        MqttClientService.getInstance().sendMessage(jsonString)
        GZLLog.logInfo("IDE", "sendMessage method=${socketRequest.method} id=${socketRequest.id},desc=${socketRequest.desc}")
    }
}
