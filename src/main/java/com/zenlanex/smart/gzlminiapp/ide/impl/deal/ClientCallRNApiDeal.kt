/*
 * Converts an IDE request into a plugin call on the bridge and sends the result back through the
 * shared IDE message service. The typed argument map under params is flattened into a positional
 * array, and each entry is normalized by its declared type. Plugin, method name and extra are then
 * packed into one call object and passed to callRNApi along with the callbacks. The response
 * carries the request id.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import java.math.BigDecimal
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService

class ClientCallRNApiDeal: IDeal {
    override fun dealMessage(
        app: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?
    ) {
        // The guard checks the shared service's environment, while the bridge call below uses the
        // environment passed in.
        if (IDEMessageService.instance.v8Environment == null){
            GZLLog.logError("IDE", "call ClientCallRNApiDeal.dealMessage() fail. error: environment is null", null)
            return
        }
        val requestParams = socketRequest.params
        GZLLog.logDebug("IDE", "call ClientCallRNApiDeal.dealMessage() requestParams => ${JSON.toJSONString(requestParams)}")
        // A request without params produces neither a call nor a response.
        if (null != requestParams){
            val plugin = requestParams["plugin"]
            val methodName = requestParams["methodName"]
            // callbacks becomes null when it is missing or is not a JSON object.
            val callbacks = requestParams["callbacks"] as? JSONObject
            val extra = requestParams["extra"]
            val argsJson = requestParams["params"] as JSONObject
            // Arguments follow the iteration order of the params entries, and their keys are
            // dropped.
            val argsArray: JSONArray = JSONArray(argsJson.size)
            for ((key, value) in argsJson.entries){
                var paramItem: Any? = null
                // Entries that are not JSON objects are skipped entirely and take no slot in the
                // array.
                if (value is JSONObject){
                    // Each argument is described by its declared "type" and its raw "value"
                    val type = "${value["type"]}"
                    val arg = value["value"]
                    if (arg != null){
                        // A function argument becomes a reference string, so the value 3 becomes
                        // function_id_3.
                        when(type){
                            "array" -> {
                                // A value that is not an array is written to JSON text and parsed
                                // back as an array.
                                paramItem = if (arg is JSONArray) arg else JSON.parseArray(JSON.toJSONString(arg))
                            }
                            "string" -> {
                                paramItem = arg.toString()
                            }
                            "number" -> {
                                // Boxed numbers pass through unchanged, a BigDecimal such as 1.5
                                // becomes the Double 1.5, and any other type is cast to Byte.
                                paramItem = when(arg){
                                    is Int -> arg
                                    is Double -> arg
                                    is Long -> arg
                                    is Float -> arg
                                    is Short -> arg
                                    is BigDecimal -> arg.toDouble()
                                    else -> arg as Byte
                                }
                            }
                            "object" -> {
                                // Any other value is round-tripped through JSON text to obtain a
                                // JSONObject.
                                paramItem = if (arg is JSONObject || arg is JSONArray) arg else JSON.parseObject(JSON.toJSONString(arg))
                            }
                            "function" -> paramItem = "function_id_$arg"
                            "bool", "boolean" -> paramItem = if (arg is Boolean) arg else null
                            else -> {}
                        }
                    }
                    // Null values, unknown types and non-Boolean bool values all add a null here,
                    // which keeps later arguments at their positions.
                    argsArray.add(paramItem)
                }
            }
            val pluginCall = JSONObject()
            pluginCall["plugin"] = plugin
            pluginCall["methodName"] = methodName
            pluginCall["extra"] = extra
            // A null environment or bridge yields a null result, and a response is still sent with
            // it.
            val result = environment?.bridge?.callRNApi(pluginCall, callbacks, argsArray)
            GZLLog.logError("IDE", "result => $result", null)
            val response = SocketResponse(result, null, socketRequest.id)
            IDEMessageService.instance.sendResponse(response)
        }
    }
}
