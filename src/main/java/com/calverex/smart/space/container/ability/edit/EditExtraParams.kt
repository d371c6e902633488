/*
 * Carries the edit screen's arguments as a hand-written Parcelable, and toRequest packs the
 * instance id, view code, text and icon into a SpaceAbilityEditRequest. editType travels with the
 * parcel but is not part of the request.
 */
package com.calverex.smart.space.container.ability.edit

import android.os.Parcel
import android.os.Parcelable

import com.calverex.smart.space.api.bean.SpaceAbilityEditRequest
import com.calverex.smart.space.api.bean.ViewDataCustomize

data class EditExtraParams(
    val instanceId: String?,
    val viewCode: String?,
    val text: String?,
    val icon: String?,
    val editType: String = "ONLY_NAME"
) : Parcelable {
    /**
     * editType is not passed into the request.
     */
    fun toRequest(): SpaceAbilityEditRequest {
        return SpaceAbilityEditRequest(
            this.instanceId,
            ViewDataCustomize(
                viewCode, text, icon
            )
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes five strings whose order must match the reads in createFromParcel, or the fields
        // would swap.
        dest.writeString(instanceId)
        dest.writeString(viewCode)
        dest.writeString(text)
        dest.writeString(icon)
        dest.writeString(editType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditExtraParams> {
            // A null editType read back falls back to "ONLY_NAME", the same as the constructor
            // default.
            override fun createFromParcel(source: Parcel): EditExtraParams = EditExtraParams(
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString() ?: "ONLY_NAME"
            )

            override fun newArray(size: Int): Array<EditExtraParams?> = arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "EditExtraParams(instanceId=$instanceId, viewCode=$viewCode, text=$text, icon=$icon, editType='$editType')"
    }
}
