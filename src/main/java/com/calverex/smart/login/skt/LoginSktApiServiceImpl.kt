/*
 * Supplies the default implementation of every login SDK API that ISktLoginApiService asks for,
 * one factory method per interface. Each newXxx method builds a fresh ThingDefault object, so two
 * calls never return the same instance and callers hold independent objects.
 */
package com.calverex.smart.login.skt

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
import com.calverex.smart.login.skt.api.service.ISktLoginApiService
import com.calverex.smart.login.skt.impl.ThingDefaultAgreementApi
import com.calverex.smart.login.skt.impl.ThingDefaultAnonymousApi
import com.calverex.smart.login.skt.impl.ThingDefaultAuthCodeApi
import com.calverex.smart.login.skt.impl.ThingDefaultBindApi
import com.calverex.smart.login.skt.impl.ThingDefaultCmccLoginApi
import com.calverex.smart.login.skt.impl.ThingDefaultLoginApi
import com.calverex.smart.login.skt.impl.ThingDefaultPasswordApi
import com.calverex.smart.login.skt.impl.ThingDefaultQRCodeLoginApi
import com.calverex.smart.login.skt.impl.ThingDefaultRegisterApi
import com.calverex.smart.login.skt.impl.ThingDefaultUrlApi
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The service's fully qualified name is passed as a plain string, which the compiler does not
 * check against the class, so moving or renaming ISktLoginApiService leaves this string out of
 * date.
 */
@ThingService("com.calverex.smart.login.skt.api.service.ISktLoginApiService")
class LoginSktApiServiceImpl : ISktLoginApiService() {

    /**
     * A new login API object for each call; callers that want to share one must keep the returned
     * instance themselves.
     */
    override fun newLoginApi(): IThingLoginApi = ThingDefaultLoginApi()

    override fun newRegisterApi(): IThingRegisterApi = ThingDefaultRegisterApi()

    override fun newPasswordApi(): IThingPasswordApi = ThingDefaultPasswordApi()

    override fun newUrlApi(): IThingUrlApi = ThingDefaultUrlApi()

    override fun newAnonymousApi(): IThingAnonymousApi = ThingDefaultAnonymousApi()

    override fun newBindApi(): IThingBindApi = ThingDefaultBindApi()

    override fun newQRCodeLoginApi(): IThingQRCodeLoginApi = ThingDefaultQRCodeLoginApi()

    override fun newAuthCodeApi(): IThingAuthCodeApi = ThingDefaultAuthCodeApi()

    override fun newAgreementApi(): IThingAgreementApi = ThingDefaultAgreementApi()

    /**
     * Same pattern as the other factories: a new ThingDefaultCmccLoginApi for each call.
     */
    override fun newCmccApi(): IThingCmccLoginApi = ThingDefaultCmccLoginApi()

}
