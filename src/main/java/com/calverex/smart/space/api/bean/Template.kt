/*
 * Serializable space template holding a code, a name and an optional area list.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 空间模板
 */
@Keep
data class Template(
    /**
     * 模板 code
     */
    val spaceTemplateCode: String?,
    /**
     * 模板名称
     */
    val spaceTemplateName: String?,

    val areas: List<Area>?
) : Serializable {
    fun deepCopy(): Template {
        // A null area list stays null; otherwise each area is copied through its own deepCopy.
        return this.copy(areas = this.areas?.map { it.deepCopy() })
    }
}
