package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

/** A scene (linkage rule) of a space, as the space panel list sends it. */
@Keep
data class SpacePanelRuleInfo(
    val ruleId: String?,
    val ruleName: String?,
    val icon: String?,
    val background: String?,
    val hasTimer: Boolean?,
) : Serializable
