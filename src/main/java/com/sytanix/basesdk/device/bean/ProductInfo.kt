/*
 * Holds a product's id, type, picture address and name as a Serializable.
 */
package com.sytanix.basesdk.device.bean

import java.io.Serializable

data class ProductInfo(
    var id: String = "",
    var type: String = "",
    var picture_url: String = "",
    var name: String = ""
):Serializable
