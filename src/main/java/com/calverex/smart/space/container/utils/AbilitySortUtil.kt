/*
 * Reorders layout cards so that each row of mixed-span cards fills the grid width exactly. resort
 * adds up each card's span and, when a row would overflow, pulls the next one-span card forward to
 * close that row, then recurses on the remaining cards; finalList joins the closed rows with the
 * cards of the last pass. resort never clears calSortedList, so results build up across calls on
 * one instance.
 */
package com.calverex.smart.space.container.utils

import com.calverex.basic.split.LargeScreen
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.room.SpacePage.Companion.SPAN_SIZE_MAP

/**
 * 一行两个设备时，把1*1& 2*2混排的时候，会有卡片会超出限度，这里重新排序下
 */
class AbilitySortUtil {

    /**
     * Rows already closed by a pulled-forward one-span card, in their final order.
     */
    private val calSortedList = mutableListOf<ISpaceLayoutUIModel<*>>()
    /**
     * Cards of the current pass; it is cleared whenever its rows move into calSortedList.
     */
    private val calEndList = mutableListOf<ISpaceLayoutUIModel<*>>()

    private val isPad = LargeScreen.isPad()

    private val spanSize = if (isPad) {
        8
    } else {
        4
    }

    fun finalList():List<ISpaceLayoutUIModel<*>>{
        val finalList = mutableListOf<ISpaceLayoutUIModel<*>>()
        finalList.addAll(calSortedList)
        finalList.addAll(calEndList)
        return finalList
    }

    fun resort(
        list: List<ISpaceLayoutUIModel<*>>
    ) {
        //计算好的已经排序好的list
        val tempSortedList = mutableListOf<ISpaceLayoutUIModel<*>>()
        var count = 0
        for (index in list.indices) {
            val current = list[index]
            var span = SPAN_SIZE_MAP[current.itemViewType] ?: 1
            //在原始的list中，超了就要回退
            count = count.plus(span)
            if (count >= spanSize) {
                // Example on a phone (4 columns) with spans 2,1,2,1: the third card takes count to
                // 5, so the later one-span card closes the row and the order becomes 2,1,1 then 2.
                if (count % spanSize != 0) {
                    //从当前index到list最后的切output
                    val tempList = list.subList(index, list.size)
                    // Only a span of exactly 1 matches, so a type missing from the map is never
                    // chosen here, even though it counts as 1 above.
                    val firstOne = tempList.toMutableList()
                        .firstOrNull { SPAN_SIZE_MAP[it.itemViewType] == 1 }
                    //找到1*1的了，回退成1*1
                    if (firstOne != null) {
                        //把超的skip掉
                        tempSortedList.add(firstOne)
                        calSortedList.addAll(tempSortedList)
                        ////切新的分组，把1*1的从lsit移除掉
                        val newList = tempList.toMutableList()
                        newList.remove(firstOne)
                        calEndList.clear()
                        //计算新组
                        return resort(newList)
                    } else {
                        //把超的skip掉
                        calEndList.add(current)
                        // With no one-span card left, the overflowing card keeps its place and
                        // count is not reset.
                        continue
                    }
                } else {
                    tempSortedList.add(current)
                    calEndList.add(current)
                    count = 0
                }

            } else {
                tempSortedList.add(current)
                calEndList.add(current)
            }
        }
    }


}
