/*
 * Mutable holder for a node's descriptive attributes, where every text field defaults to empty
 * except location, which starts as "XX", and every number defaults to zero.
 */
package com.calverex.sdk.matter.clusters

import androidx.annotation.Keep

@Keep
data class BasicInfo(
    var nodeLabel: String = "",
    var productName: String = "",
    var vendorName: String = "",
    var vendorId: Int = 0,
    var productId: Int = 0,
    var hardwareVersion: Int = 0,
    var softwareVersion: Int = 0,
    var location: String = "XX",
    var hardwareVersionString: String = "",
    var softwareVersionString: String = "",
    var uniqueId: String = "",
    var productUrl:String="",
    var serialNumber:String="",
    var productLabel:String="",
    var partNumber:String="",
    var manufacturingDate:String="",
)
