package com.calverex.smart.map.mvp.model

import com.calverex.smart.map.bean.ThingSearchAddressResult

/**
 * The address search of the map: its history of chosen addresses (results come back to the
 * presenter's handler: 1 the records, 2 cleared, 3 the records after an addition).
 */
interface IMapSearchAddressModel {
    fun addHistoryRecord(result: ThingSearchAddressResult)
    fun clearHistoryRecords()
    fun getHistoryRecords()
}
