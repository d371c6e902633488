/*
 * Requests agreement information and delivers an AgreementEntity through an optional callback.
 * Clearing is inherited from IThingClearable.
 */
package com.calverex.smart.login.skt.api

import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AgreementEntity

/**
 * IThingAgreementApi
 *
 */
interface IThingAgreementApi : IThingClearable {
    fun requestAgreementUrl(callback: ILoginSdkCallback<AgreementEntity>?)
}
