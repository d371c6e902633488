package com.calverex.smart.panel.common.guide

import android.os.Parcel
import android.os.Parcelable

/**
 * One page of an image guide: its image, and where a tap on it leads (h5Url before clickUrl).
 */
data class PanelGuideImage(
    val imageUrl: String,
    val clickUrl: String?,
    val h5Url: String?,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(clickUrl)
        dest.writeString(h5Url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PanelGuideImage> {
        override fun createFromParcel(source: Parcel): PanelGuideImage =
            PanelGuideImage(source.readString() ?: "", source.readString(), source.readString())

        override fun newArray(size: Int): Array<PanelGuideImage?> = arrayOfNulls(size)
    }
}
