/*
 * Declares the system-property request and stores its result: ApiService posts a Send, and
 * Send.apply saves the returned Property only after ActionManager.checkResult accepts the response
 * bean.
 */
package com.sytanix.basesdk.system.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.system.bean.Property
import com.sytanix.basesdk.utils.ActionManager
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetSystemPropertyBean : BaseBean<GetSystemPropertyBean.Result>() {
    interface ApiService {
        @POST("/api/v1/system/property/get")
        fun call(@Body send: Send): Call<GetSystemPropertyBean>
    }

    data class Send(val data: String? = null) : BaseSend() {
        // Caches the fetched property locally when the request succeeds
        @Throws(
            IOException::class,
            ClassNotFoundException::class,
            InvocationTargetException::class,
            KeyManagementException::class,
            NoSuchAlgorithmException::class,
        )
        override fun apply(): BaseBean<*>? {
            // Gets the response bean from BaseSend's own apply, which may be null or another bean
            // type.
            val baseBean = super.apply()
            // The type check smart-casts baseBean, so result below is read as this bean's Result.
            if (ActionManager.checkResult(baseBean) && baseBean is GetSystemPropertyBean) {
                // A null result or property skips the save without error.
                baseBean.result?.property?.let { property ->
                    AppBaseUtils.saveToLocal(property, Property::class.java)
                }
            }
            // Returns the bean the same way whether or not anything was saved; the declared
            // exceptions reach the caller.
            return baseBean
        }
    }

    data class Result(
        val property: Property? = null,
    ) : BaseResult()
}
