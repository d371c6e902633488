package com.calverex.smart.personal.logout

import android.content.Context
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.personal.logout.api.AbsLogoutService
import com.calverex.smart.thingmodule_annotation.ThingService
import com.tuya.appsdk.sample.user.info.ProfileSettingsLogoutCallback

/** Signs the account out the way the profile settings' logout button does, then opens the start. */
@ThingService("com.calverex.smart.personal.logout.api.AbsLogoutService")
class LogoutServiceImpl : AbsLogoutService() {
    override fun logout(context: Context) {
        ThingHomeSdk.getUserInstance().logout(ProfileSettingsLogoutCallback(context))
    }
}
