package com.tuya.appsdk.sample.main

import java.util.Comparator

import kotlin.comparisons.compareValues

import org.json.JSONObject

internal class BannerOrderComparator : Comparator<JSONObject> {
    override fun compare(left: JSONObject, right: JSONObject): Int {
        // optInt yields 0 for a missing or non-numeric "order", so such banners sort among order
        // 0.
        return compareValues(left.optInt("order"), right.optInt("order"))
    }
}
