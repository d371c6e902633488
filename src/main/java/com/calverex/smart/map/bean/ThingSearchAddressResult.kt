/*
 * Defines a parcelable search-address result carrying a place ID, name, address and coordinates,
 * so results can travel between Android components. Fields are written and read back in one fixed
 * order.
 */
package com.calverex.smart.map.bean

import android.os.Parcel
import android.os.Parcelable

data class ThingSearchAddressResult(
    val poiID: String,
    val name: String,
    val address: String,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two must change
     * together. A null string read back becomes an empty string, so the non-null properties hold.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(poiID)
            writeString(name)
            writeString(address)
            writeDouble(latitude)
            writeDouble(longitude)
        }
    }

    companion object CREATOR : Parcelable.Creator<ThingSearchAddressResult> {
        override fun createFromParcel(parcel: Parcel): ThingSearchAddressResult {
            return ThingSearchAddressResult(parcel)
        }

        override fun newArray(size: Int): Array<ThingSearchAddressResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}
