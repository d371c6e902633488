/*
 * Bridges the one-click phone-number login interface onto two services looked up from
 * MicroContext: a login API created from ISktLoginApiService, and an AbsCmccSsoService. Login
 * calls go to the login API, while network type, token, auth screen theme, timeout and auth
 * activity exit go to the SSO service, and onDestroy tears down both. Either lookup may yield
 * null. In that case SSO-side calls do nothing or return null or false, and login-side calls
 * report the API as unavailable through the callback.
 */
package com.calverex.smart.login.core.impl

import android.text.TextUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.cmccsso.api.AbsCmccSsoService
import com.calverex.smart.cmccsso.api.CmccGetTokenListener
import com.calverex.smart.cmccsso.bean.AuthThemeConfig
import com.calverex.smart.cmccsso.bean.NetworkTypeBean
import com.calverex.smart.login.core.api.IThingCmccLogin
import com.calverex.smart.login.plug.sdk.R
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.CmccLoginRequestEntity
import com.calverex.smart.login.skt.api.service.ISktLoginApiService
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum

class ThingCmccLoginImpl : IThingCmccLogin {

    private val application = ThingSdk.getApplication()

    /**
     * Resolved once when the instance is built, so a null here stays null for the object's
     * lifetime.
     */
    private val cmccApi = MicroContext.findServiceByInterface<ISktLoginApiService>(ISktLoginApiService::class.java.name)?.newCmccApi()

    private val cmccService = MicroContext.findServiceByInterface<AbsCmccSsoService>(AbsCmccSsoService::class.java.name)

    override fun checkSupportCmccLogin(callback: ILoginSdkCallback<Boolean>?) {
        // When cmccApi is null the safe call yields null, so the elvis branch hands the callback
        // to notifyApiUnavailable; a null callback receives nothing.
        cmccApi?.checkSupportCmccLogin(callback) ?: callback?.let { BleManagerCallbackHelper.notifyApiUnavailable(it) }
    }

    override fun cmccLogin(request: CmccLoginRequestEntity, callback: ILoginSdkCallback<User>?) {
        cmccApi?.cmccLogin(request, callback) ?: callback?.let { BleManagerCallbackHelper.notifyApiUnavailable(it) }
    }

    override fun getNetworkType(): NetworkTypeBean? {
        return cmccService?.getNetworkType(application)
    }

    override fun getToken(cmccGetTokenListener: CmccGetTokenListener) {
        // Reads the same two keys that isSupportCmccLogin requires to be non-empty, but no
        // emptiness check is made here before they reach the SSO service.
        val appKey = PackConfig.getString("simAppKey", ThirdPartyTool.getString("simAppKey"))
        val appSecret = PackConfig.getString("simAppSecret", ThirdPartyTool.getString("simAppSecret"))
        cmccService?.getToken(appKey, appSecret, cmccGetTokenListener)
    }

    override fun isSupportCmccLogin(): Boolean {
        cmccService ?: return false
        if (ThingRegionEnum.INTERNATION == ThingAppConfig.getRegionType()) return false
        // Both PackConfig flags are read with the bundled boolean resources passed as the fallback
        // argument.
        val isSupport =  PackConfig.getBoolean("is_phone_number_one_click_login_support", application.resources.getBoolean(R.bool.is_phone_number_one_click_login_support))
        val isEnable =  PackConfig.getBoolean("is_phone_number_one_click_login_enable", application.resources.getBoolean(R.bool.is_phone_number_one_click_login_enable))
        val appKey = PackConfig.getString("simAppKey", ThirdPartyTool.getString("simAppKey"))
        val appSecret = PackConfig.getString("simAppSecret", ThirdPartyTool.getString("simAppSecret"))

        // True only when all four conditions hold; for example, both flags true but an empty
        // simAppSecret still yields false.
        return isSupport && isEnable && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)
    }

    override fun onDestroy() {
        cmccApi?.onDestroy()
        cmccService?.onDestroy()
    }

    override fun quitAuthActivity() {
        cmccService?.quitAuthActivity()
    }

    override fun setAuthThemeConfig(builder: AuthThemeConfig.Builder) {
        cmccService?.setAuthThemeConfig(builder)
    }

    override fun setOverTime(overTime: Long) {
        cmccService?.setOverTime(overTime)
    }

}
