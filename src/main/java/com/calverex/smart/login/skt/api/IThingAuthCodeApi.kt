/*
 * Sends and checks verification codes for several flows: information email, value-added mobile
 * binding, account binding, user name and second login. Each method takes an AuthCodeRequestEntity
 * and reports through an optional callback.
 */
package com.calverex.smart.login.skt.api

import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AuthCodeRequestEntity
import com.calverex.smart.login.skt.api.entity.TwiceLoginResponseEntity

/**
 * IThingAuthCodeApi
 *
 */
interface IThingAuthCodeApi : IThingClearable {
    fun sendInformationEmailCode(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?)
    fun checkInformationCode(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?)
    fun sendVasBindMobileVerifyCode(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?)
    fun sendBindAccountVerifyCode(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?)
    /**
     * Sending half of the user-name pair; checkCodeWithUserName takes the same request type.
     */
    fun sendVerifyCodeWithUserName(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?)
    fun checkCodeWithUserName(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?)
    /**
     * The only member whose callback carries data, a TwiceLoginResponseEntity; all the others
     * report with Any.
     */
    fun sendTwiceLoginVerifyCode(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<TwiceLoginResponseEntity>?)
}
