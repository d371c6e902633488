package com.calverex.smart.space.api.controller

import android.view.View

/**
 * What a row controller shares with the list that uses it: the card's long-click (which starts the
 * card editing) and whether the list is in edit mode. The adapter sets both before it creates a holder.
 */
abstract class BaseItemViewController {
    private var longClickListener: ((View) -> Boolean)? = null
    private var editMode: Boolean = false

    fun setNormalLongClickListener(listener: ((View) -> Boolean)?) {
        longClickListener = listener
    }

    fun setEditMode(isEditMode: Boolean) {
        editMode = isEditMode
    }

    protected val normalLongClickListener: ((View) -> Boolean)? get() = longClickListener

    protected val isEditMode: Boolean get() = editMode
}
