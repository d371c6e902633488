/*
 * Parcels its three nullable download fields by hand. The private constructor reads them back in
 * the same order that writeToParcel writes them.
 */
package com.zenlanex.smart.gzlminiapp.core.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A mini app's widget package: where to download it and the data its signature is checked with.
 */
class MiniWidgetInfo() : Parcelable {
    var codeDownloadUrl: String? = null
    var randomNumber: String? = null
    var sign: String? = null

    /**
     * The read order must match writeToParcel exactly: URL, then random number, then sign.
     * Reordering either side would move values into the wrong fields. A null written by
     * writeString is read back as null.
     */
    private constructor(parcel: Parcel) : this() {
        codeDownloadUrl = parcel.readString()
        randomNumber = parcel.readString()
        sign = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(codeDownloadUrl)
        dest.writeString(randomNumber)
        dest.writeString(sign)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MiniWidgetInfo> {
        override fun createFromParcel(parcel: Parcel): MiniWidgetInfo = MiniWidgetInfo(parcel)

        override fun newArray(size: Int): Array<MiniWidgetInfo?> = arrayOfNulls(size)
    }
}
