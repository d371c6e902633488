/*
 * Carries one agreement item from the product agreement list request and passes it between Android
 * components as a Parcelable, writing and reading its five nullable strings in one fixed order.
 */
package com.calverex.smart.panel.common.policyAuthorize

import android.os.Parcelable
import androidx.annotation.Keep
import android.os.Parcel

@Keep
data class DevicePrivatePolicyInfo(
    val title:String?,
    val agreementCode:String?,
    val explain:String?,
    val version:String?,
    val url:String?
) : Parcelable {
    // Written out by hand: the build's Kotlin compiler runs without the Parcelize plugin.
    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel, or values land in the wrong
     * fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(agreementCode)
        dest.writeString(explain)
        dest.writeString(version)
        dest.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<DevicePrivatePolicyInfo> {
        override fun createFromParcel(source: Parcel) = DevicePrivatePolicyInfo(
            source.readString(), source.readString(), source.readString(), source.readString(), source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<DevicePrivatePolicyInfo>(size)
    }
}
