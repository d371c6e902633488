package com.calverex.smart.scene.construct.detail

/** A tap on a condition or an action row of the scene detail lists, by its position. */
interface OnSceneDetailClickListener {
    fun onConditionClick(index: Int)

    fun onActionClick(index: Int)
}
