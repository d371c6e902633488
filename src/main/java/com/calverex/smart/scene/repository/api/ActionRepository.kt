/*
 * Declares the action data the scene editor reads: the service list, linked light scenes, phone
 * and SMS service info with their remaining counts, and the security switch. Two values are
 * exposed as StateFlows next to suspend functions that return the same types.
 */
package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.action.LinkLightScene
import com.calverex.smart.scene.model.action.SMSServiceInfo
import com.calverex.smart.scene.model.action.ServiceInfo
import com.calverex.smart.scene.model.action.ServiceLeftTime
import com.calverex.smart.scene.model.action.VoiceServiceInfo
import kotlinx.coroutines.flow.StateFlow

interface ActionRepository {
    val actionsExtendList: StateFlow<List<ActionItem>>

    suspend fun getAddServiceAll(): List<ServiceInfo>

    /**
     * relationId may be null, and the result is a mutable ArrayList.
     */
    suspend fun getLinkShowLightScene(relationId: Long?): ArrayList<LinkLightScene>

    /**
     * Phone and SMS info are looked up per scene id, while the remaining counts take no argument.
     */
    suspend fun getMobileInfo(sceneId: String): VoiceServiceInfo

    suspend fun getMobileLeftTimes(): ServiceLeftTime

    suspend fun getSMSInfo(sceneId: String): SMSServiceInfo

    suspend fun getSMSLeftTimes(): ServiceLeftTime

    val securitySwitch: StateFlow<Boolean>

    suspend fun getSupportSecurity(): Boolean

    suspend fun getActionsExtendList(): List<ActionItem>
}
