package com.calverex.smart.space.container.ability.edit

import android.os.Parcelable

import com.calverex.smart.space.api.bean.SpaceAbilityEditRequest
import com.calverex.smart.space.api.bean.ViewDataCustomize

import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so it can be passed in a Bundle; editType defaults to "ONLY_NAME".
 */
@Parcelize
data class EditExtraParams(
    val instanceId: String?,
    val viewCode: String?,
    val text: String?,
    val icon: String?,
    val editType: String = "ONLY_NAME"
) : Parcelable {
    /**
     * editType is not part of the request; null fields pass through unchanged.
     */
    fun toRequest(): SpaceAbilityEditRequest {
        return SpaceAbilityEditRequest(
            this.instanceId,
            ViewDataCustomize(
                viewCode, text, icon
            )
        )
    }

    override fun toString(): String {
        return "EditExtraParams(instanceId=$instanceId, viewCode=$viewCode, text=$text, icon=$icon, editType='$editType')"
    }
}
