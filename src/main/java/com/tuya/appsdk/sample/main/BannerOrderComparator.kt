package com.tuya.appsdk.sample.main

class BannerOrderComparator : Comparator<HomeBannerItem> {
    override fun compare(first: HomeBannerItem, second: HomeBannerItem): Int {
        // Ascending by order. Equal orders keep their input order under a stable sort.
        return compareValuesBy(first, second) { it.order }
    }
}
