package com.calverex.smart.family.room.adpter

/** A row's add or remove button, with the row's adapter position. */
interface OnSceneAddRemoveListener {
    fun onAdd(position: Int)
    fun onRemove(position: Int)
}
