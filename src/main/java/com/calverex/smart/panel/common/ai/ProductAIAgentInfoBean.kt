/*
 * Carries one AI agent's mini-program id, channel, icon, name and link, and can be passed through
 * a Parcel between components.
 */
package com.calverex.smart.panel.common.ai

import android.os.Parcelable
import androidx.annotation.Keep
import android.os.Parcel

@Keep
data class ProductAIAgentInfoBean(
    val miniProgramId: String,
    val aiPtChannel: String? = null,
    val icon: String? = null,
    val name: String? = null,
    val link: String? = null
) : Parcelable {
    // Written out by hand: the build's Kotlin compiler runs without the Parcelize plugin.
    override fun describeContents() = 0

    /**
     * Fields are written in exactly the order createFromParcel reads them; reordering either side
     * shifts every field into the wrong property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(miniProgramId)
        dest.writeString(aiPtChannel)
        dest.writeString(icon)
        dest.writeString(name)
        dest.writeString(link)
    }

    /**
     * Named CREATOR so the class exposes the static CREATOR field that Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<ProductAIAgentInfoBean> {
        /**
         * miniProgramId is non-null, so a null string read first throws here, while the other four
         * may come back null.
         */
        override fun createFromParcel(source: Parcel) = ProductAIAgentInfoBean(
            source.readString()!!, source.readString(), source.readString(), source.readString(), source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<ProductAIAgentInfoBean>(size)
    }
}
