/*
 * Builds light biz type flags by OR-ing the bit 7 public marker with one kind bit, and tests
 * values for the distributed kinds by checking their kind bit alone.
 */
package com.calverex.smart.scene.business.constant

/**
 * Condition filter for light attached with special biz type
 *
 * 用于标识灯的特殊打标信息。
 */
const val LOCAL_BIZ_TYPE_PUBLIC = (1 shl 7)

/**
 * 1 or 128 gives 129; it shares no kind bit with the distributed types, so both distributed checks
 * return false for it.
 */
const val LOCAL_BIZ_TYPE_LIGHT = (1 shl 0) or LOCAL_BIZ_TYPE_PUBLIC

/**
 * Biz type for light is light mesh distributed
 */
private const val LOCAL_BIZ_TYPE_LIGHT_MESH_DISTRIBUTED_MASK = (1 shl 1)
/**
 * 2 or 128 gives 130; isLightMeshDistributed(130) masks to 2 and returns true.
 */
const val LOCAL_BIZ_TYPE_LIGHT_MESH_DISTRIBUTED = LOCAL_BIZ_TYPE_LIGHT_MESH_DISTRIBUTED_MASK or LOCAL_BIZ_TYPE_PUBLIC
private const val LOCAL_BIZ_TYPE_LIGHT_ZIGBEE_DISTRIBUTED_MASK = (1 shl 2)
/**
 * 4 or 128 gives 132, testable with isLightZigbeeDistributed.
 */
const val LOCAL_BIZ_TYPE_LIGHT_ZIGBEE_DISTRIBUTED = LOCAL_BIZ_TYPE_LIGHT_ZIGBEE_DISTRIBUTED_MASK or LOCAL_BIZ_TYPE_PUBLIC

/**
 * A true isSingleRoom wins regardless of bizType; a null bizType with false gives false; otherwise
 * either distributed bit makes it true.
 */
fun isSingleRoomDevList(bizType: Int? = null, isSingleRoom:Boolean = false): Boolean {
    return if (isSingleRoom) true else bizType?.let { isLightMeshDistributed(it) || isLightZigbeeDistributed(it) }?:false
}

/**
 * Only bit 1 is checked and bit 7 is ignored, so a raw 2 also counts as mesh distributed.
 */
fun isLightMeshDistributed(bizType: Int) : Boolean{
    return (bizType and LOCAL_BIZ_TYPE_LIGHT_MESH_DISTRIBUTED_MASK) == LOCAL_BIZ_TYPE_LIGHT_MESH_DISTRIBUTED_MASK
}

fun isLightZigbeeDistributed(bizType: Int) : Boolean{
    return (bizType and LOCAL_BIZ_TYPE_LIGHT_ZIGBEE_DISTRIBUTED_MASK) == LOCAL_BIZ_TYPE_LIGHT_ZIGBEE_DISTRIBUTED_MASK
}
