// Stand-in for the scene SDK: a notice a scene can send, and the service action that sends it.
package com.calverex.smart.scene.model.action

import com.calverex.smart.scene.model.constant.PushType
import java.io.Serializable

data class PushItemData(
    val pushType: PushType,
    val actionExecutor: String? = null,
    val checked: Boolean = false,
    val lastTimes: Long = 0,
    val unableTip: String? = null,
    val contacts: String? = null,
) : Serializable
