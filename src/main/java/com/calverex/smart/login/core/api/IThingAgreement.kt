/*
 * Declares the agreement contract on IThingAgreementApi: flags for the agreement checkbox, child
 * privacy and third-party SDK notices, their URLs and the privacy text.
 */
package com.calverex.smart.login.core.api

import com.calverex.smart.login.skt.api.IThingAgreementApi

interface IThingAgreement : IThingAgreementApi {
    fun getPrivacyContent(): String?
    fun isSupportAgreement(): Boolean
    fun isSupportChildPrivacy(): Boolean
    fun isSupportThirdSdk(): Boolean
    fun getPrivacyUrl(): String?
    fun getServiceUrl(): String?
    fun getThirdSdkUrl(): String?
    fun getChildPrivacyUrl(): String?
}
