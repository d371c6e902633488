/*
 * Holds one device parsed from JSON by Gson. @SerializedName maps snake_case keys, while
 * tuya_home_id and bind_user_id must match their keys as written. All constructor parameters have
 * defaults, so Kotlin adds a no-arg constructor and missing keys keep those defaults.
 */
package com.sytanix.basesdk.device.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PSDevice(
    var name: String = "",
    val online: Boolean = false,
    var id: String = "",
    val ip: String = "",
    @SerializedName("is_bind")
    var isBind: Boolean = false,
    @SerializedName("create_time")
    val createTime: String = "",
    @SerializedName("other_uuid")
    val otherUuid: String = "",
    @SerializedName("product_other_uuid")
    val productOtherUuid: String = "",
    val status: ArrayList<Status> = arrayListOf<Status>(),
    @SerializedName("picture_url")
    val pictureUrl: String? = null,
    val timezone: String = "",
    val description: Any? = null,
    @SerializedName("create_user_id")
    val createUserId: String = "",
    @SerializedName("is_delete")
    val isDelete: Boolean = false,
    @SerializedName("product_name")
    val productName: String = "",
    @SerializedName("product_type")
    val productType: String = "",
    val mac: String? = null,
    val tuya_home_id: String? = null,
    val bind_user_id: Int = 0,
): Serializable {
    /**
     * Body properties are left out of equals, hashCode, toString and copy.
     */
    var uuid = ""
    var isAdding = true
    var errorMsg = ""
    var isLocalOnline = false
    /**
     * Gson fills the Any? value by its JSON type, so a number such as 1 arrives as the Double 1.0.
     */
    data class Status(
        val code: String, //IOT 属性名
        var value: Any? //IOT 属性值
    ) :Serializable
}
