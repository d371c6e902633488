package com.calverex.smart.panel.common.policyAuthorize

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so it can be passed between screens; every field may be null.
 */
@Keep
@Parcelize
data class DevicePrivatePolicyInfo(
    val title:String?,
    val agreementCode:String?,
    val explain:String?,
    val version:String?,
    val url:String?
):Parcelable
