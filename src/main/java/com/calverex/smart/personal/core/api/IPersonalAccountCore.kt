/*
 * Implemented by PersonalAccountCoreImpl. Every request takes a nullable Business.ResultListener,
 * and onDestroy releases the implementation's business object.
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.HomeAssistantBean
import com.calverex.smart.personal.core.bean.ThirdBindInfo

/** The account and security page's requests. */
interface IPersonalAccountCore {
    /**
     * open is a Boolean here; the implementation sends it on as 1 or 0.
     */
    fun mfaUserSetting(open: Boolean, listener: Business.ResultListener<Boolean>?)

    fun getThirdBindInfo(types: String?, listener: Business.ResultListener<List<ThirdBindInfo>>?)

    fun unbindThirdPartyPlatform(type: String?, listener: Business.ResultListener<Boolean>?)

    fun getHomeAssistantInfo(listener: Business.ResultListener<HomeAssistantBean>?)

    fun cancelHomeAssistantInfo(listener: Business.ResultListener<Int>?)

    fun onDestroy()
}
