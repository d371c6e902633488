/*
 * Declares push setup and a push ID lookup whose result arrives through a callback instead of a
 * return value.
 */
package com.sytanix.common.autoservice

import android.content.Context

interface IPushService {

    fun init(context: Context, auth: Boolean, isDebug: Boolean)

    fun getPushId(callBack: GetPushIdCallBack)

    interface GetPushIdCallBack {

        fun onSuccess(pushId: String)

        // The default body does nothing, so only onSuccess must be implemented.
        fun onFailed(code: Int, message: String) {}

    }

}
