package com.calverex.android.universal.apimanager.intercept

/**
 *  调用 Api 后返回的数据
 **/
class InvokeResult<T : Any?>(payload: Payload<T>, val success: Boolean) : Payload<T> by payload
