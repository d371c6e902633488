/*
 * Serializable template holding a code, a name and a non-null list of SpacePanelArea entries, kept
 * intact by @Keep.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpacePanelTemplate(
    val spaceTemplateCode: String?,
    val spaceTemplateName: String?,
    val areas: List<SpacePanelArea>
) : Serializable
