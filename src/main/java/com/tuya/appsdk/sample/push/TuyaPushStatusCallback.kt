/*
 * Receives the result of the push status query that registerForCurrentSession starts; failures are
 * logged with their code only and do not affect registration.
 */
package com.tuya.appsdk.sample.push

import android.util.Log

import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.push.PushStatusBean

internal class TuyaPushStatusCallback : IThingResultCallback<PushStatusBean> {
    override fun onError(code: String?, error: String?) {
        Log.w("SytaNixPush", "Tuya account push status query failed; code=${code.orEmpty()}")
    }

    override fun onSuccess(status: PushStatusBean?) {
        status?.isPushEnable
    }
}
