package com.calverex.smart.personal.account.security.plug.activity

import android.content.Context
import com.calverex.smart.android.user.bean.MultiTerminalBean
import com.calverex.smart.android.user.bean.UserLoginMultiterminalVO
import com.calverex.smart.personal.setting.plug.proxy.UserProxy
import com.calverex.smart.sdk.api.IThingDataCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

// The logout page's two requests, run off the main thread.

/**
 * The code that signs other terminals out, asked for by the signed-in account's mail or mobile
 * with a code sent to it; null when the SDK gives none.
 */
suspend fun tokenResult(context: Context): MultiTerminalBean? = suspendCoroutine { cont ->
    val userApi = UserProxy.getUserInstance()
    val user = userApi?.user
    if (userApi == null || user == null) {
        cont.resume(null)
        return@suspendCoroutine
    }
    val byEmail = !user.email.isNullOrEmpty()
    userApi.getMultiTerminalLogoutCode(
        user.phoneCode, if (byEmail) user.email else user.mobile, null, null,
        false, if (byEmail) 1 else 0, 0,
        object : IThingDataCallback<MultiTerminalBean> {
            override fun onSuccess(result: MultiTerminalBean?) = cont.resume(result)
            override fun onError(errorCode: String?, errorMessage: String?) = cont.resume(null)
        })
}

/** The terminals the account is signed in on; a failed request throws. */
suspend fun userLoginResult(context: Context): UserLoginMultiterminalVO? = suspendCoroutine { cont ->
    val userApi = UserProxy.getUserInstance()
    if (userApi == null) {
        cont.resume(null)
        return@suspendCoroutine
    }
    userApi.getLoginTerminalList(object : IThingDataCallback<UserLoginMultiterminalVO> {
        override fun onSuccess(result: UserLoginMultiterminalVO?) = cont.resume(result)
        override fun onError(errorCode: String?, errorMessage: String?) =
            cont.resumeWithException(IllegalStateException("$errorCode: $errorMessage"))
    })
}
