package com.tuya.appsdk.sample.main

import com.calverex.smart.home.sdk.bean.HomeBean

class HomeIdDescendingComparator(
    private val homeId: Long
) : Comparator<HomeBean> {

    // Homes with the matching id sort first.
    override fun compare(first: HomeBean, second: HomeBean): Int {
        // All other homes compare equal, so a stable sort keeps their order.
        return compareValues(second.homeId == homeId, first.homeId == homeId)
    }
}
