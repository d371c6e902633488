/*
 * Fetches an environment file by GET without authentication. Send.apply builds its own Retrofit
 * instance for a fixed host, creates ApiService and passes that call to call. The reply is typed
 * as this bean, which exposes a list of ConfigUrl through getGslbs.
 */
package com.sytanix.basesdk.device.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.net.RetrofitManager
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.bean.ConfigUrl
import java.io.IOException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import retrofit2.Call
import retrofit2.http.GET

class GetConfigUrlListBean : BaseBean<Any>(){
    /**
     * Nothing in this class assigns it, so it reads null until set from outside this code.
     */
    private var gslbs : ArrayList<ConfigUrl>? = null
    fun getGslbs() : ArrayList<ConfigUrl>? = gslbs
    data class Send(val id : String? = "") : BaseSend(){
        init {
            // Clears the auth flag as soon as a Send is constructed, so every instance starts
            // without auth.
            isNeedAuth = false
        }
        /**
         * Declares the I/O and key or algorithm exceptions so Java callers must handle them.
         */
        @Throws(IOException::class, KeyManagementException::class, NoSuchAlgorithmException::class)
        override fun apply(): BaseBean<*>? {
            return call(RetrofitManager.getRetrofit("https://iot.devicecloud.example", ArrayList()).create(ApiService::class.java).call())
        }
    }
    interface ApiService{
        @GET("/files/env.json")
        fun call() : Call<GetConfigUrlListBean>
    }
}
