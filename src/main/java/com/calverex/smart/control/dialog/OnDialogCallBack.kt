package com.calverex.smart.control.dialog

/**
 * The choice made in the add-mesh action sheet: the picked option's position and text, or cancel.
 */
interface OnDialogCallBack {
    fun onSelected(position: Int, element: CharSequence)

    fun onCancel()
}
