/*
 * Holds a home id and paging cursor; loadMore lies outside the primary constructor, so equals,
 * hashCode, copy and toString ignore it.
 */
package com.calverex.smart.scene.core.domain.log

data class SceneLogsParam(
    val homeId: Long,
    val lastId: String,
    val lastRecordTime: Long
) {
   /**
    * This stays null unless the secondary constructor sets it.
    */
   var loadMore: Boolean? = null

    constructor(
        loadMore: Boolean,
        homeId: Long,
        lastId: String,
        lastRecordTime: Long
    ) : this(homeId, lastId, lastRecordTime) {
        this.loadMore = loadMore
    }
}
