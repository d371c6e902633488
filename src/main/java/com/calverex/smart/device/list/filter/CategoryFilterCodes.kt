/*
 * Supplies product codes by splitting one comma-separated config value; an unset or empty value
 * yields an empty list.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.thingpackconfig.PackConfig

internal object CategoryFilterCodes : () -> List<String> {

    override fun invoke(): List<String> {
        val categoryStr = PackConfig.getString("outdoors_product_codes", "")

        return if (categoryStr.isEmpty()) ArrayList()
        else {
            categoryStr.split(",")
        }
    }
}
