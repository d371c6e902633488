/*
 * Mutable holder for one cluster; the id starts at -1, the feature map at zero, and the
 * attribute-value map and the id lists start empty.
 */
package com.calverex.sdk.matter.clusters

import androidx.annotation.Keep

@Keep
data class Cluster(
    var id:Long=-1,
    var featureMap: Long=0,
    var attributeValueMap: Map<String, Any> = emptyMap(),
    var acceptedCommandList: List<Int> = emptyList(),
    var eventList:List<Int>  = emptyList(),
    var attributeList:List<Long>  = emptyList()
)
