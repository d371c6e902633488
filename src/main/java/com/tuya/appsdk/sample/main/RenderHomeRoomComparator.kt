/*
 * Orders rooms by ascending displayOrder; rooms with equal orders compare as equal.
 */
package com.tuya.appsdk.sample.main

import com.calverex.smart.home.sdk.bean.RoomBean

import java.util.Comparator

import kotlin.comparisons.compareValues

/** 按 displayOrder 排序房间。 */
internal class RenderHomeRoomComparator : Comparator<RoomBean> {
    override fun compare(left: RoomBean, right: RoomBean): Int = compareValues(left.displayOrder, right.displayOrder)
}
