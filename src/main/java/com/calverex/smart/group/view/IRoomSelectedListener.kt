package com.calverex.smart.group.view

/** Handed the ids of the rooms checked when the filter is confirmed. */
interface IRoomSelectedListener {
    fun selectedRooms(selectedRooms: HashSet<Long>)
}
