/*
 * Holds a package's three check strings, each null until set, and parcels them as three
 * writeString calls that the private constructor reads back in the same order.
 */
package com.zenlanex.smart.gzlminiapp.core.bean

import android.os.Parcel
import android.os.Parcelable

/** The signature check of a package: its build id (randomNumber), its signature and the key. */
class CheckInfo() : Parcelable {
    var randomNumber: String? = null
    var sign: String? = null
    var publicKey: String? = null

    constructor(randomNumber: String?, sign: String?, publicKey: String?) : this() {
        this.randomNumber = randomNumber
        this.sign = sign
        this.publicKey = publicKey
    }

    /**
     * Reads in the order writeToParcel writes: randomNumber, then sign, then publicKey. A string
     * written as null comes back null.
     */
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(randomNumber)
        dest.writeString(sign)
        dest.writeString(publicKey)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so that the platform finds it as the Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<CheckInfo> {
        override fun createFromParcel(parcel: Parcel): CheckInfo = CheckInfo(parcel)

        override fun newArray(size: Int): Array<CheckInfo?> = arrayOfNulls(size)
    }
}
