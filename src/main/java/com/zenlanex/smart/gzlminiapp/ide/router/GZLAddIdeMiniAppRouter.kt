/*
 * Handles an IDE launch route carried in a Bundle and chooses how the mini-app connects back to
 * the IDE. The addIDEMiniApp route only relaunches through the package check of an
 * IdeaEntranceCheck that is already installed. Other routes set the static addresses on
 * MqttClientService, then initialise GZLConstantEnv, install a new IdeaEntranceCheck and open the
 * mini-app. The LAN websocket is used when lanIdeHost decodes to a non-empty value, and SSL MQTT
 * otherwise. Each mode clears the other mode's address, so only one stays set.
 */
package com.zenlanex.smart.gzlminiapp.ide.router

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import androidx.annotation.Keep
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaEntranceCheck
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaMiniAppPackageCheck
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import java.net.URLDecoder

@Keep
@SuppressLint("all")
open class GZLAddIdeMiniAppRouter {

    open fun route(context: Context, path: String?, data: Bundle, flags: Int) {
        if ("addIDEMiniApp" == data.getString("routeName")) {
            val entranceCheck = GZLEntranceCheckInstant.entranceCheck
            // Nothing happens when the current entrance check is of another type or has no package
            // check.
            if (entranceCheck is IdeaEntranceCheck) {
                val miniAppPackageCheck: IdeaMiniAppPackageCheck? = entranceCheck.miniAppPackageCheck
                if (miniAppPackageCheck != null) {
                    miniAppPackageCheck.launchMiniApp()
                }
            }
        } else {
            //优先判断是否连接lan模式
            if (data.containsKey("lanIdeHost")) {
                var lanIdeHost: String? = null
                try {
                    // A decode failure leaves lanIdeHost null, so the route falls through to the
                    // MQTT path below.
                    lanIdeHost = URLDecoder.decode(data.getString("lanIdeHost"), "utf-8")
                } catch (e: Exception) {
                    GZLLog.logError("IDE", "addIDEMiniApp.route parse lanIdeHost fail error=${e}", null)
                }
                if (!TextUtils.isEmpty(lanIdeHost)) {
                    //只有lan模式才需要wsToken
                    val wsToken = data.getString("token", "")
                    GZLLog.logInfo("MqttClientService", "set wsToken, length=${wsToken.length}")
                    MqttClientService.wsToken = wsToken
                    MqttClientService.serverUri = ""    //清空serverUri
                    MqttClientService.wsUrl = lanIdeHost!!
                    GZLLog.logInfo(TAG, "lanIdeHost=${lanIdeHost}")
                    GZLConstantEnv.getInstance().init(context)
                    // The static addresses are set even for a non-Activity context; only opening
                    // the mini-app needs an Activity. A NullPointerException while opening is
                    // logged, not rethrown.
                    if (context is Activity) {
                        GZLEntranceCheckInstant.entranceCheck = IdeaEntranceCheck(null, false)
                        try {
                            GZLLoadingUtil.defaultInstance.prepareAndOpen(
                                context,
                                data,
                                false
                            )
                        } catch (e: NullPointerException) {
                            GZLLog.logError("IDE", "addIDEMiniApp.route openMiniApp fail error=${e}", null)
                        }
                    }
                    // Return whether or not the mini-app opened, so LAN mode never reaches the
                    // MQTT setup.
                    return
                }
            }
            var miniAppIdeAuthKey: String?
            try {
                // In MQTT mode the decoded token becomes the IDE auth key. If decoding throws, the
                // route stops without changing any address.
                miniAppIdeAuthKey = URLDecoder.decode(data.getString("token"), "utf-8")
            } catch (e: java.lang.Exception) {
                GZLLog.logError("IDE", "addIDEMiniApp.route parse token fail error=${e}", null)
                return
            }
            var mqttIdeHost: String? = null
            try {
                mqttIdeHost = URLDecoder.decode(data.getString("mqttIdeHost"), "utf-8")
            } catch (e: java.lang.Exception) {
                GZLLog.logError("IDE", "addIDEMiniApp.route parse mqttIdeHost fail error=${e}", null)
            }
            MqttClientService.wsUrl = ""   //清空wsUrl
            if (TextUtils.isEmpty(mqttIdeHost)) {
                MqttClientService.serverUri = "ssl://mqtt-im.${
                    String(
                        Base64.decode(
                            "dHV5YQ==",
                            Base64.DEFAULT
                        )
                    )
                }cn.com"
            } else {
                MqttClientService.serverUri = "ssl://$mqttIdeHost"
            }
            GZLLog.logInfo(GZLAddIdeMiniAppRouter.TAG, "mqttIdeHost=${mqttIdeHost}")
            GZLConstantEnv.getInstance().init(context)
            if (context is Activity) {
                // The auth key and true set this entrance check apart from the LAN one, which gets
                // null and false.
                GZLEntranceCheckInstant.entranceCheck = IdeaEntranceCheck(miniAppIdeAuthKey, true)
                try {
                    GZLLoadingUtil.defaultInstance.prepareAndOpen(
                        context,
                        data,
                        false
                    )
                } catch (e: NullPointerException) {
                    GZLLog.logError("IDE", "addIDEMiniApp.route openMiniApp fail error=${e}", null)

                }
            }
        }
    }

    companion object {
        private const val TAG = "GZLAddIdeMiniAppRouter"
    }
}
