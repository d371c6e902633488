/*
 * Pairs a room tag id with a room id; -1 means unset.
 */
package com.calverex.smart.home.adv.api.mix

data class MixRoomTab(
  // 标签 id
  val roomTagId: Long = -1,
  // 房间 id
  val roomId: Long = -1,
) {
  override fun toString(): String {
    return "MixRoomTab(roomTagId=$roomTagId, roomId=$roomId)"
  }
}
