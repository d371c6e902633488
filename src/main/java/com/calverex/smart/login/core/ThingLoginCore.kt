/*
 * Acts as the single entry point of the login module: it looks up the country-selection service
 * and offers a set of factory functions, each returning a new implementation object behind its
 * login interface. Nothing is cached or shared, so every call builds a fresh object, and callers
 * must keep the instance they need for the length of a flow. @JvmStatic on every function lets
 * Java callers use them as static methods without going through INSTANCE.
 */
package com.calverex.smart.login.core

import com.calverex.smart.api.MicroContext
import com.calverex.smart.country.select.api.service.CountrySelectService
import com.calverex.smart.country.select.api.service.ICountrySelectService
import com.calverex.smart.login.core.api.IThingAgreement
import com.calverex.smart.login.core.api.IThingAnonymous
import com.calverex.smart.login.core.api.IThingAuthCode
import com.calverex.smart.login.core.api.IThingBind
import com.calverex.smart.login.core.api.IThingCmccLogin
import com.calverex.smart.login.core.api.IThingLogin
import com.calverex.smart.login.core.api.IThingLoginConfig
import com.calverex.smart.login.core.api.IThingPassword
import com.calverex.smart.login.core.api.IThingQRCodeLogin
import com.calverex.smart.login.core.api.IThingRegister
import com.calverex.smart.login.core.api.IThingSocialLogin
import com.calverex.smart.login.core.impl.ThingAgreementImpl
import com.calverex.smart.login.core.impl.ThingAnonymousImpl
import com.calverex.smart.login.core.impl.ThingAuthCodeImpl
import com.calverex.smart.login.core.impl.ThingBindImpl
import com.calverex.smart.login.core.impl.ThingCmccLoginImpl
import com.calverex.smart.login.core.impl.ThingLoginConfigImpl
import com.calverex.smart.login.core.impl.ThingLoginImpl
import com.calverex.smart.login.core.impl.ThingPasswordImpl
import com.calverex.smart.login.core.impl.ThingQRCodeLoginImpl
import com.calverex.smart.login.core.impl.ThingRegisterImpl
import com.calverex.smart.login.core.impl.ThingSocialLoginImpl
import com.calverex.smart.login.core.impl.ThingUrlImpl
import com.calverex.smart.login.skt.api.IThingUrlApi
import kotlin.jvm.JvmStatic

object ThingLoginCore {

    @JvmStatic
    fun getCountrySelectService(): ICountrySelectService? {
        // The lookup key is the fully qualified name of CountrySelectService, not
        // ICountrySelectService. The nullable cast lets an unregistered service come back as null,
        // so callers must handle that case.
        return MicroContext.findServiceByInterface(CountrySelectService::class.java.name)
                as ICountrySelectService?
    }

    @JvmStatic
    fun newAgreementInstance(): IThingAgreement {
        return ThingAgreementImpl()
    }

    @JvmStatic
    fun newAnonymousInstance(): IThingAnonymous {
        return ThingAnonymousImpl()
    }

    @JvmStatic
    fun newAuthCodeInstance(): IThingAuthCode {
        return ThingAuthCodeImpl()
    }

    @JvmStatic
    fun newBindInstance(): IThingBind {
        return ThingBindImpl()
    }

    @JvmStatic
    fun newCmccLoginInstance(): IThingCmccLogin {
        return ThingCmccLoginImpl()
    }

    @JvmStatic
    fun newLoginConfig(): IThingLoginConfig {
        return ThingLoginConfigImpl()
    }

    @JvmStatic
    fun newLoginInstance(): IThingLogin {
        // Two calls yield two independent ThingLoginImpl objects, and state held by one is not
        // seen by the other.
        return ThingLoginImpl()
    }

    @JvmStatic
    fun newPasswordInstance(): IThingPassword {
        return ThingPasswordImpl()
    }

    @JvmStatic
    fun newQRCodeLoginInstance(): IThingQRCodeLogin {
        return ThingQRCodeLoginImpl()
    }

    @JvmStatic
    fun newRegisterInstance(): IThingRegister {
        return ThingRegisterImpl()
    }

    @JvmStatic
    fun newSocialLoginInstance(): IThingSocialLogin {
        return ThingSocialLoginImpl()
    }

    @JvmStatic
    fun newUrlInstance(): IThingUrlApi {
        // Unlike the other factories, whose interfaces come from login.core.api, this returns an
        // interface from the skt api package.
        return ThingUrlImpl()
    }

}
