/*
 * Builds the JSON-RPC style messages that the app sends to the debugging IDE and holds the
 * method-name tables for both directions. Most senders fill a fastjson JSONObject, wrap it in a
 * SocketRequest with the IDEMethodType wire name and a description, and pass it to the
 * IDEMessageService singleton; only sendEvaluate supplies a reply callback. send2PostEvent and
 * sendDomChange instead attach the MqttClientService token, serialize the request themselves and
 * publish the text directly through MqttClientService. ClientMethodType pairs the method names
 * that arrive from the IDE with their handler objects.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl

import android.annotation.SuppressLint

import androidx.annotation.Keep

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDE2SocketRequest
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientCallDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientCallRNApiDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientCloseConnectDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientDomChange2Deal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientDomChangeDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientGetDeviceInfoDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientHotReload2Deal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientHotReloadDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientInvokeDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientMainEventDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientOnServiceJSLoadedDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientSubscribeRNEventDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientUnsubscribeRNEventDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.IDeal
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService

@SuppressLint("all")
object JsonRPC2 {
    /**
     * A key whose argument is null is left out rather than sent as null, so a call with all three
     * arguments null sends an empty params object. The callback is null, so no reply is awaited.
     */
    @JvmStatic
    fun sendGlobalEvent(eventName: String?, data: String?, taskId: String?) {
        val jsonObject = JSONObject()
        if (eventName != null) {
            jsonObject["eventName"] = eventName
        }
        if (data != null) {
            jsonObject["data"] = data
        }
        if (taskId != null) {
            jsonObject["taskId"] = taskId
        }
        val method = IDEMethodType.IDE_GlobalEvent
        val request =
            SocketRequest(method.method, jsonObject, method.desc)
        IDEMessageService.getInstance().sendRequest(request, null)
    }

    /**
     * _webViewID is sent under the key pageId; a null id produces an empty params object.
     */
    @JvmStatic
    fun sendSetInspectedPage(_webViewID: String?) {
        val jsonObject = JSONObject()
        if (_webViewID != null) {
            jsonObject["pageId"] = _webViewID
        }
        val method = IDEMethodType.IDE_SetInspectedPage
        val request =
            SocketRequest(method.method, jsonObject, method.desc)
        IDEMessageService.getInstance().sendRequest(request, null)
    }

    /**
     * Unlike the other SocketRequest senders, this one passes the caller's id as the third
     * argument instead of a method description, and hands the callback to IDEMessageService to
     * receive the reply. A null script is sent as an empty code string, while a null params is
     * stored as a null type entry.
     */
    fun sendEvaluate(
        script: String?,
        params: String?,
        callback: IGZLResultCallback2<Any?>?,
        id: String?
    ) {
        val jsonObject = JSONObject()
        jsonObject["code"] = script ?: ""
        jsonObject["type"] = params
        val request =
            SocketRequest(IDEMethodType.IDE_Evaluate.method, jsonObject, id)
        IDEMessageService.getInstance().sendRequest(request, callback)
    }

    /**
     * The raw message string is the payload as is, not a parsed object. The ws token is set before
     * the request is serialized, and the resulting text bypasses IDEMessageService.
     */
    @JvmStatic
    fun send2PostEvent(message: String) {
        val request = GZLIDE2SocketRequest(
            IDEMethodType.IDE_2_POSTEVENT.method,
            message,
            "Send a message to the IDE"
        )
        request.setToken(MqttClientService.getWsToken())
        val jsonMsg: String = JSON.toJSONString(request)
        GZLLog.logInfo("IDE IDE.2.PostEvent ", "----- $message")
        MqttClientService.getInstance().sendMessage(jsonMsg)
    }

    /**
     * message must be JSON object text: JSON.parseObject throws on malformed input, and nothing
     * here catches it.
     */
    fun sendDomChange(message: String) {
        val request = SocketRequest(
            IDEMethodType.IDE_DomChange.method,
            JSON.parseObject(message),
            "Send a dom message to the IDE"
        )
        request.setToken(MqttClientService.getWsToken())
        val jsonMsg: String = JSON.toJSONString(request)
        GZLLog.logInfo("IDE DOM ", "----- $message")
        MqttClientService.getInstance().sendMessage(jsonMsg)
    }

    /**
     * data goes through JSON.parse, so any JSON value, whether object, array, number or string,
     * becomes params. A malformed data string throws inside the try and is only printed. The
     * request is built before the id check, but a negative callbackId such as -1 is only logged
     * under the RNAPI tag and never sent.
     */
    @JvmStatic
    fun sendTriggerCallback(callbackId: Int, data: String?) {
        try {
            val methodType = IDEMethodType.IDE_TriggerCallback
            val jsonObject = JSONObject()
            jsonObject["callbackId"] = callbackId
            jsonObject["params"] = if (data == null) null else JSON.parse(data)
            val description = "notification IDE trigger id: $callbackId function"
            val request = SocketRequest(methodType.method, jsonObject, description)
            if (callbackId < 0) {
                GZLLog.logError("RNAPI", "Current callbackId => $callbackId , skip...", null)
            } else {
                IDEMessageService.getInstance().sendRequest(request, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tells the IDE that the app is closing the connection; no callback is passed, so any reply is
     * not handled.
     */
    fun sendCloseConnect() {
        val params = JSONObject()
        params["type"] = 0
        val sst = SocketRequest(
            IDEMethodType.IDE_CloseConnect.method,
            params,
            IDEMethodType.IDE_CloseConnect.desc
        )
        IDEMessageService.getInstance().sendRequest(sst, null)
    }

    @Keep
    enum class IDEMethodType(val method: String, val desc: String) {
        IDE_StartUp("IDE.StartUp", "Start debugger"),
        IDE_Invoke("IDE.Invoke", "Triggers a logical layer event"),
        IDE_InjectAppServiceJS("IDE.InjectAppServiceJS", "Informs the ide to inject logical layer code"),
        IDE_Evaluate("IDE.Evaluate", "Execute code logic in the logical layer"),
        IDE_SetInspectedPage(
            "IDE.SetInspectedPage",
            "Set up the target page (dom listening), if it is a new page, make sure to execute the setup function first, then call IDE.SetInspectedPage"
        ),
        IDE_GlobalEvent("IDE.GlobalEvent", "Global event sending"),
        IDE_CloseConnect("IDE.CloseConnect", "The app actively closes the connection"),
        IDE_EventChannel("IDE.EventChannel", "Universal event channel"),
        IDE_GetBasicParams("IDE.GetBasicParams", "Gets the current version of jssdk used by the ide"),
        IDE_GetMiniAppPackage(
            "IDE.GetMiniAppPackage",
            "The APP tells the IDE the container version"
        ),
        IDE_DomChange("IDE.DomChange", "The APP informs the Dom of the update"),
        IDE_2_POSTEVENT("IDE.2.PostEvent", "The APP tells the IDE that event"),
        IDE_TriggerCallback(
            "IDE.TriggerCallback",
            "The APP tells the IDE that it needs to fire a method with the specified ID"
        ),
        IDE_Console("IDE.Console", "Widget console print notification IDE"),
        IDE_Network("IDE.Network", "Widget Network calls notify the IDE"),

        IDE_2_GetMiniAppPackage("IDE.2.GetMiniAppPackage", "The IDE tells the APP MiniApp Info"),;
    }

    /**
     * Pairs each method name the IDE can send to the app with an IDeal handler. Handlers are
     * constructed once, when the enum class is initialized, so each entry holds a single shared
     * instance. Entries with the same desc, such as Client_DomChange and Client_2_DomChange, or
     * Client_HotReload and Client_2_HotReload, still use different handler classes.
     */
    @Keep
    enum class ClientMethodType(
        val method: String,
        val deal: IDeal,
        val desc: String
    ) {
        Client_Invoke("Client.Invoke", ClientInvokeDeal(), "Triggers a view-level event"),
        Client_Call("Client.Call", ClientCallDeal(), "Call client capability"),
        Client_GetDeviceInfo(
            "Client.GetDeviceInfo",
            ClientGetDeviceInfoDeal(),
            "Get mobile device information"
        ),

        Client_CloseConnect(
            "Client.CloseConnect",
            ClientCloseConnectDeal(),
            "The user closes the connection in the IDE"
        ),

        Client_OnServiceJSLoaded(
            "Client.OnServiceJSLoaded",
            ClientOnServiceJSLoadedDeal(),
            "Logical layer app_service.json is loaded"
        ),
        Client_DomChange(
            "Client.DomChange",
            ClientDomChangeDeal(),
            "The IDE informs the APP Dom of updates"
        ),
        Client_HotReload(
            "Client.HotReload",
            ClientHotReloadDeal(),
            "The IDE tells the APP that it needs a hot refresh"
        ),
        Client_2_DomChange(
            "Client.2.DomChange",
            ClientDomChange2Deal(),
            "The IDE informs the APP Dom of updates"
        ),
        Client_2_MainEvent(
            "Client.2.MainEvent",
            ClientMainEventDeal(),
            "The IDE tells the APP that invoke framework event"
        ),
        Client_2_HotReload(
            "Client.2.HotReload",
            ClientHotReload2Deal(),
            "The IDE tells the APP that it needs a hot refresh"
        ),
        Client_CallRNApi(
            "Client.CallRNApi",
            ClientCallRNApiDeal(),
            "The IDE tells the APP to call RN's API"
        ),
        Client_SubscribeRNEvent(
            "Client.SubscribeRNEvent",
            ClientSubscribeRNEventDeal(),
            "Once the client receives the subscription, it should continuously push the specified events to the IDE (via IDE.rnevent)."
        ),
        Client_UnsubscribeRNEvent(
            "Client.UnsubscribeRNEvent",
            ClientUnsubscribeRNEventDeal(),
            "When the client receives this message, it stops pushing the specified event to the IDE"
        )
    }
}
