/*
 * Extension functions give each room list item type and each add-entry type a pair of checks:
 * sameId tells whether two objects stand for the same entry, and sameContent whether what they
 * show matches. Every check returns false when the other object is not the same concrete type, so
 * items of different types never match.
 */
package com.calverex.smart.home.adv.api.bean.room

import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.bean.add.EmptyAddEntryBean

fun RoomDeviceItemBean.sameContent(roomItemBean: RoomItemBean): Boolean {
  if (roomItemBean is RoomDeviceItemBean) {
    // A null uiBean here makes the safe call yield null, and null == true is false, so such an
    // item never matches on content.
    return isVisible == roomItemBean.isVisible
      && uiBean?.hasSameContent(roomItemBean.uiBean) == true
  }
  return false
}

fun RoomDeviceItemBean.sameId(roomItemBean: RoomItemBean): Boolean {
  if (roomItemBean is RoomDeviceItemBean) {
    // Two devices that both lack a uiBean, or both have null ids, count as the same id.
    return uiBean?.id == roomItemBean.uiBean?.id
  }
  return false
}

fun RoomIpcCardItemBean.sameContent(roomItemBean: RoomItemBean): Boolean {
  if (roomItemBean is RoomIpcCardItemBean) {
    // Compares the string forms of the two values, so equality rests on their toString output.
    val ipcDevs = ipcDevs.toString() == roomItemBean.ipcDevs.toString()
    return roomId == roomItemBean.roomId
      && ipcDevs
  }
  return false
}

fun RoomIpcCardItemBean.sameId(roomItemBean: RoomItemBean): Boolean {
  if (roomItemBean is RoomIpcCardItemBean) {
    return roomId == roomItemBean.roomId
  }
  return false
}

fun RoomSceneItemBean.sameId(roomItemBean: RoomItemBean): Boolean {
  if (roomItemBean is RoomSceneItemBean) {
    return sceneInRoom?.ruleId == roomItemBean.sceneInRoom?.ruleId
  }
  return false
}

fun RoomSceneItemBean.sameContent(roomItemBean: RoomItemBean): Boolean {
  if (roomItemBean is RoomSceneItemBean) {
    return sceneInRoom?.ruleName == roomItemBean.sceneInRoom?.ruleName
      && sceneInRoom?.icon == roomItemBean.sceneInRoom?.icon
      && sceneInRoom?.backgroundColor == roomItemBean.sceneInRoom?.backgroundColor
  }
  return false
}

fun RoomHintItemBean.sameId(roomItemBean: RoomItemBean): Boolean {
  if (roomItemBean is RoomHintItemBean) {
    // Identity is only the isDevice flag, so at most two hint items can be told apart.
    return isDevice == roomItemBean.isDevice
  }
  return false
}

fun RoomNameItemBean.sameId(roomItemBean: RoomItemBean): Boolean {
  if (roomItemBean is RoomNameItemBean) {
    return roomId == roomItemBean.roomId
  }
  return false
}

fun RoomHintItemBean.sameContent(roomItemBean: RoomItemBean): Boolean {
  if (roomItemBean is RoomHintItemBean) {
    return roomItemBean.isOpen == isOpen
      && hint == roomItemBean.hint
  }
  return false
}

fun AddEntryBean.sameId(data: Any): Boolean {
  if (data is AddEntryBean) {
    return this.key == data.key
  }
  return false
}

fun RoomNameItemBean.sameContent(roomItemBean: RoomItemBean): Boolean {
  if (roomItemBean is RoomNameItemBean) {
    return roomItemBean.name == name
  }
  return false
}

fun EmptyAddEntryBean.sameId(data: Any): Boolean {
  // Any EmptyAddEntryBean has the same id as any other.
  return data is EmptyAddEntryBean
}

fun AddEntryBean.sameContent(data: Any): Boolean {
  if (data !is AddEntryBean) {
    return false
  }

  return data.icon == this.icon &&
    data.name == this.name &&
    data.roomName == this.roomName &&
    data.isSelected == this.isSelected &&
    data.background == this.background &&
    data.isEnable == this.isEnable &&
    data.orderNo == this.orderNo &&
    data.extInfo?.miniprogramCode == this.extInfo?.miniprogramCode
}

fun EmptyAddEntryBean.sameContent(data: Any): Boolean {
  if (data !is EmptyAddEntryBean) {
    return false
  }

  return data.hint == hint && data.isFilter == isFilter
}
