/*
 * Starts the JPush SDK and hands its registration ID to a caller, polling while the read comes
 * back empty. Each non-empty read is saved locally and, for a logged-in user, uploaded to the
 * server. The push ID in SdkGlobalManager is set only after that upload succeeds.
 */
package com.sytanix.jiguang

import android.content.Context

import cn.jpush.android.api.JPushInterface

import com.sytanix.baselib.utils.AppContext
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.usercenter.model.UpdatePushIdBean
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.basesdk.utils.SdkGlobalManager
import com.sytanix.common.autoservice.IPushService
import com.sytanix.common.utils.UserManager

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class JiGuangPushServiceImpl : IPushService {

    override fun init(context: Context, auth: Boolean, isDebug: Boolean) {
        LogTools.debug("IPushService_", "JiGuangPushServiceImpl init")
        JPushInterface.setDebugMode(isDebug)
        JPushInterface.init(context)
    }

    override fun getPushId(callBack: IPushService.GetPushIdCallBack) {
        GlobalScope.launch { // 创建一个新协程
            // At most 11 reads, 2 s apart, on GlobalScope, so no caller lifecycle cancels them. An
            // ID first seen on the 4th read arrives after 6 s. If all reads are empty, the
            // coroutine ends after about 22 s without calling back, and onSuccess fires at most
            // once.
            repeat(11) {
                var pushId = getPushId()
                if (pushId == null) {
                    pushId = ""
                }
                LogTools.debug("AppGlobalManager", "pushId: $pushId")
                if (pushId.length > 0) {
                    callBack.onSuccess(pushId)
                    return@launch
                } else {
                    delay(2000)
                }
            }
        }
    }

    private fun getPushId(): String {
        val id: String = JPushInterface.getRegistrationID(AppContext.getInstance().getContext())
        if (id.isNotEmpty()) {
            SdkGlobalManager.instance.saveLocalPushId(id)
        }
        if (id.isNotEmpty() && UserManager.getInstance().isLogin()) {
            ActionManager.executeCall<UpdatePushIdBean>(
                UpdatePushIdBean.Send(id),
                {
                    // setPushId runs only when the upload succeeds, while saveLocalPushId runs on
                    // every non-empty read, so the two stored values can differ.
                    SdkGlobalManager.instance.setPushId(id)
                    LogTools.debug("IPushService_", "UpdatePushId token success " + id)
                },
                { _, message ->
                    LogTools.debug("IPushService_", "UpdatePushId token failed $message")
                }
            )
        }

        LogTools.debug("IPushService_", "JiGuangPushServiceImpl getPushId: $id")
        return id
    }

}
