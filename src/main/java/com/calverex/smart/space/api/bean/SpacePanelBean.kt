package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import com.calverex.smart.home.adv.api.bean.RoomConfigInfo
import com.calverex.smart.home.adv.api.bean.SpacePanelInfo
import com.calverex.smart.home.adv.api.bean.SpacePanelRuleInfo
import java.io.Serializable

/** One room's space panel as the cloud returns it: its layout, its scene rules and the user's room settings. */
@Keep
data class SpacePanelBean(
    val spacePanelInfo: SpacePanelInfo? = null,
    val spacePanelRuleInfo: List<SpacePanelRuleInfo>? = null,
    val appUserRoomConfig: RoomConfigInfo? = null,
) : Serializable
