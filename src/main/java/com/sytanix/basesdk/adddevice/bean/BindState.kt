/*
 * Models a device's binding details: device identity, online and shared flags, and room name, plus
 * a nested Product, its Vendor, and a Category. Every class in the tree implements Serializable,
 * because Java serialization fails if any nested field's type does not.
 */
package com.sytanix.basesdk.adddevice.bean

import java.io.Serializable

data class BindState(
    val product: Product,
    val category: Category,
    val deviceSn: String,
    val device_uid: String,
    val device_name: String,
    val is_online: Boolean,
    val is_shared: Boolean,
    val room_name: String
): Serializable {
    /**
     * net_config lists the product's network setup options as strings.
     */
    data class Product(
        val code: String,
        val name: String,
        val vendor: Vendor,
        val icon_url: String,
        val vendor_id: Int,
        val net_config: List<String>,
        val logo_url: String
    ): Serializable {
        /**
         * Vendor implements Serializable because Product holds it as a field.
         */
        data class Vendor(
            val name: String,
            val address: String,
            val description: String,
            val logo_url: String
        ): Serializable
    }

    /**
     * Category is Serializable for the same reason: BindState holds it directly.
     */
    data class Category(
        val code: String,
        val name: String,
        val icon_url: String
    ): Serializable
}
