/*
 * Declares one factory method for each login API interface. These cover agreements, anonymous use,
 * auth codes, binding, the Cmcc login, plain login, passwords, QR-code login, registration and
 * URLs. Every return type is nullable, so a caller must handle null when an implementation gives
 * no instance for that API. ISktLoginApiService takes on this contract, so its subclasses must
 * provide all ten methods.
 */
package com.calverex.smart.login.skt.api.service

import com.calverex.smart.login.skt.api.IThingAgreementApi
import com.calverex.smart.login.skt.api.IThingAnonymousApi
import com.calverex.smart.login.skt.api.IThingAuthCodeApi
import com.calverex.smart.login.skt.api.IThingBindApi
import com.calverex.smart.login.skt.api.IThingCmccLoginApi
import com.calverex.smart.login.skt.api.IThingLoginApi
import com.calverex.smart.login.skt.api.IThingPasswordApi
import com.calverex.smart.login.skt.api.IThingQRCodeLoginApi
import com.calverex.smart.login.skt.api.IThingRegisterApi
import com.calverex.smart.login.skt.api.IThingUrlApi

interface IThingLoginApiGroup {
    fun newAgreementApi(): IThingAgreementApi?
    fun newAnonymousApi(): IThingAnonymousApi?
    fun newAuthCodeApi(): IThingAuthCodeApi?
    fun newBindApi(): IThingBindApi?
    fun newCmccApi(): IThingCmccLoginApi?
    fun newLoginApi(): IThingLoginApi?
    fun newPasswordApi(): IThingPasswordApi?
    fun newQRCodeLoginApi(): IThingQRCodeLoginApi?
    fun newRegisterApi(): IThingRegisterApi?
    fun newUrlApi(): IThingUrlApi?
}
