/*
 * Sorts banners in ascending order of their order value, either as parsed items or as raw JSON
 * objects, where a missing "order" key counts as zero.
 */
package com.tuya.appsdk.sample.main

import org.json.JSONObject

internal class BannerOrderComparator : Comparator<HomeBannerItem> {
    override fun compare(first: HomeBannerItem, second: HomeBannerItem): Int {
        return compareValuesBy(first, second) { it.order }
    }

    fun compare(left: JSONObject, right: JSONObject): Int {
        return compareValues(left.optInt("order"), right.optInt("order"))
    }
}
