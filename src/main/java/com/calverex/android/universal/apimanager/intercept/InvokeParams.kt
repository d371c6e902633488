package com.calverex.android.universal.apimanager.intercept

/**
 *  调用 Api 所使用的参数
 **/
class InvokeParams<T : Any?>(payload: Payload<T>) : Payload<T> by payload
