// Stand-in for the scene SDK's action service: notification services and the extra actions the
// cloud offers for a home.
package com.calverex.smart.scene.api.service

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.action.LinkLightScene
import com.calverex.smart.scene.model.action.SMSServiceInfo
import com.calverex.smart.scene.model.action.ServiceInfo
import com.calverex.smart.scene.model.action.ServiceLeftTime
import com.calverex.smart.scene.model.action.VoiceServiceInfo
import com.calverex.smart.scene.model.ext.ExtendItem

/**
 * Each method returns nothing and gives its answer through the IResultCallback it is passed, typed
 * to the result.
 */
interface IActionService {
    fun getSupportSecurity(callback: IResultCallback<Boolean>)

    fun getAddServiceAll(callback: IResultCallback<List<ServiceInfo>>)

    fun getLinkShowLightScene(relationId: Long, callback: IResultCallback<ArrayList<LinkLightScene>>)

    fun getMobileInfo(sceneId: String, callback: IResultCallback<VoiceServiceInfo>)

    fun getMobileLeftTimes(callback: IResultCallback<ServiceLeftTime>)

    fun getSMSInfo(sceneId: String, callback: IResultCallback<SMSServiceInfo>)

    fun getSMSLeftTimes(callback: IResultCallback<ServiceLeftTime>)

    fun getActionsExtendListV2(relationId: Long, versionName: String, callback: IResultCallback<List<ExtendItem>>)
}
