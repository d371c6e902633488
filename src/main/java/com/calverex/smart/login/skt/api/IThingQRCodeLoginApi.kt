/*
 * Requests a QR code token as a String, fetches code information, authorizes a code and logs in
 * with one. Each call takes its own request entity and an optional callback.
 */
package com.calverex.smart.login.skt.api

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.QRCodeAuthRequestEntity
import com.calverex.smart.login.skt.api.entity.QRCodeInfoRequestEntity
import com.calverex.smart.login.skt.api.entity.QRCodeInfoResponseEntity
import com.calverex.smart.login.skt.api.entity.QRCodeLoginRequestEntity
import com.calverex.smart.login.skt.api.entity.QRCodeTokenRequestEntity

/**
 * IThingQRCodeLoginApi
 *
 */
interface IThingQRCodeLoginApi : IThingClearable {
    fun getQRCodeToken(request: QRCodeTokenRequestEntity, callback: ILoginSdkCallback<String>?)
    /**
     * The only member here that yields a User.
     */
    fun qrCodeLogin(request: QRCodeLoginRequestEntity, callback: ILoginSdkCallback<User>?)
    fun qrCodeAuth(request: QRCodeAuthRequestEntity, callback: ILoginSdkCallback<Any>?)
    /**
     * Code details arrive as a QRCodeInfoResponseEntity.
     */
    fun getQRCodeInfo(request: QRCodeInfoRequestEntity, callback: ILoginSdkCallback<QRCodeInfoResponseEntity>?)
}
