/*
 * Sorts rooms by displayOrder first and breaks ties by name, with a null name compared as an empty
 * one.
 */
package com.tuya.appsdk.sample.main

import com.calverex.smart.home.sdk.bean.RoomBean

import java.util.Comparator

import kotlin.comparisons.compareValues

internal class RenderHomeThenByComparator(
    private val primary: RenderHomeRoomComparator
) : Comparator<RoomBean> {
    override fun compare(left: RoomBean, right: RoomBean): Int {
        val primaryResult = primary.compare(left, right)
        return if (primaryResult != 0) primaryResult else compareValues(left.name.orEmpty(), right.name.orEmpty())
    }
}
