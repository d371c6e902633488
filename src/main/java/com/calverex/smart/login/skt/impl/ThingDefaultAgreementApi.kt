/*
 * Fetches privacy data through LoginBusiness and hands it to the caller as an AgreementEntity
 * holding the privacy, service, third-party SDK and child privacy URLs. A failure becomes a
 * ThingLoginSdkException built from the response's error code and message. onDestroy releases the
 * one LoginBusiness instance.
 */
package com.calverex.smart.login.skt.impl

import com.calverex.smart.android.network.Business.ResultListener
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.login.skt.api.IThingAgreementApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AgreementEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.bean.PrivacyWrapper
import com.calverex.smart.login.skt.business.LoginBusiness

class ThingDefaultAgreementApi : IThingAgreementApi {

    private val loginBusiness = LoginBusiness()

    override fun requestAgreementUrl(callback: ILoginSdkCallback<AgreementEntity>?) {
        loginBusiness.getPrivacyData(object : ResultListener<PrivacyWrapper> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: PrivacyWrapper?,
                apiName: String?
            ) {
                callback?.onFailure(ThingLoginSdkException(bizResponse?.errorCode, bizResponse?.errorMsg))
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: PrivacyWrapper?,
                apiName: String?
            ) {
                // Each URL is null when bizResult is null, so in that case the caller still gets
                // onSuccess with an entity of null fields rather than a failure.
                callback?.onSuccess(
                    AgreementEntity(
                        bizResult?.privacyUrl,
                        bizResult?.serviceUrl,
                        bizResult?.thirdSdkUrl,
                        bizResult?.childPrivacyUrl
                    )
                )
            }

        })
    }

    override fun onDestroy() {
        loginBusiness.onDestroy()
    }
}
