package com.calverex.smart.family

import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean

/** Rooms under no tag, in the order the cloud lists them (their index). */
class RoomOrderComparator : Comparator<RoomBean> {
    override fun compare(o1: RoomBean, o2: RoomBean): Int = o1.index.compareTo(o2.index)
}

/** A tag's rooms, in the order the cloud lists them under the tag (their index). */
class GroupRoomOrderComparator : Comparator<RoomBean> {
    override fun compare(o1: RoomBean, o2: RoomBean): Int = o1.index.compareTo(o2.index)
}

/** Room tags by their display order (index). */
class RoomGroupOrderComparator : Comparator<RoomGroupBean> {
    override fun compare(o1: RoomGroupBean, o2: RoomGroupBean): Int = o1.index.compareTo(o2.index)
}
