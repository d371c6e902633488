/*
 * Provides push IDs from Firebase Cloud Messaging. init starts Firebase and turns on automatic
 * token generation. The public getPushId polls the private one, which returns the token cached in
 * FcmUtils.pushId. When that cache is empty, the private method starts an asynchronous token
 * request, so an early poll usually returns empty and a later poll gets the token. The token
 * callback caches the token, saves it through SdkGlobalManager, and reports a changed token to the
 * server when a user is logged in.
 */
package com.sytanix.fcm

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.usercenter.model.UpdatePushIdBean
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.basesdk.utils.SdkGlobalManager
import com.sytanix.common.autoservice.IPushService
import com.sytanix.common.utils.UserManager
import com.sytanix.fcm.util.FcmUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FcmPushServiceImpl : IPushService {
    override fun init(context: Context, auth: Boolean, isDebug: Boolean) {
        LogTools.debug("FcmPush_","FcmPushService init")

        FirebaseApp.initializeApp(context)

        FirebaseMessaging.getInstance().isAutoInitEnabled = true
    }

    override fun getPushId(callBack: IPushService.GetPushIdCallBack) {
        // Polls up to 11 times (0..10) with 2000 ms between tries, about 20 s in all. The callback
        // is called only for a non-empty ID, so nothing is reported if every try stays empty.
        GlobalScope.launch {
            for (index in 0..10) {
                val pushId = getPushId()

                LogTools.debug("AppGlobalManager", "pushId: $pushId")

                if (pushId.isNotEmpty()) {
                    callBack.onSuccess(pushId)
                    break
                } else
                    delay(2000)
            }
        }
    }

    /**
     * Returns the cache immediately. Each call that finds it empty starts another token request,
     * whose result only shows up on a later call.
     */
    private fun getPushId(): String {
        if (FcmUtils.pushId.isEmpty()) {
            LogTools.debug("FcmPush_","FcmPushService getPushId ${FcmUtils.pushId}")

            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                LogTools.debug("FcmPush_","Fetching OnCompleteListener $it")
                if (!it.isSuccessful) {
                    LogTools.error(
                        "FcmPush_ Fetching FCM registration token failed",
                        it.exception
                    )
                    return@addOnCompleteListener
                }

                // Get new FCM registration token
                val token = it.result

                // The server is updated only when the token is new and not empty and the user is
                // logged in.
                if (FcmUtils.pushId != token) {
                    // 服务端推送Id刷新
                    if (token.isNotEmpty()) {
                        if (UserManager.getInstance().isLogin()) {
                            UpdatePushIdBean.Send(token).let { action ->
                                ActionManager.executeCall<UpdatePushIdBean>(action, {
                                    FcmUtils.pushId = token
                                    LogTools.debug("FcmPush_","UpdatePushId token success $token")
                                }, { _, message ->
                                    LogTools.debug("FcmPush_","UpdatePushId token failed $message")
                                })
                            }
                        }
                    }
                }

                // The token is cached whatever the server call returns, so later calls skip the
                // fetch.
                FcmUtils.pushId = token

                if (FcmUtils.pushId.isNotEmpty()) {
                    SdkGlobalManager.instance.saveLocalPushId(FcmUtils.pushId)
                }

                LogTools.debug("FcmPush_","Fetching FCM registration token success $token")
            }
        }

        return FcmUtils.pushId
    }
}
