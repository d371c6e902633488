package com.zenlanex.smart.gzlminiapp.core.dialog

/**
 * The two buttons of a common dialog.
 */
interface OnButtonClickListener {
    fun onCancelClick()

    fun onOkClick()
}
