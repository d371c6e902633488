/*
 * Holds a response that Gson fills from the JSON keys code, msg and data. Code and message start
 * at the success values, so a reply that lacks them reads as success.
 */
package com.sytanix.baselib.bean

import com.google.gson.annotations.SerializedName
import com.sytanix.baselib.net.exception.ErrorStatus

open class BaseBean<T>:IBaseBean<T>{


    var requestUrl:String? = null
    var requestBody:String? = null

    //与服务器返回的code对应
    @SerializedName("code")
    override var code: Int? = ErrorStatus.SUCCESS
    //与服务器返回的msg对应
    @SerializedName("msg")
    override var message: String? = ErrorStatus.SUCCESS_MSG
    //与服务器返回的data对应
    @SerializedName("data")
    override var result: T? = null
}
