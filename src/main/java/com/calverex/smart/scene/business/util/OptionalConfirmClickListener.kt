/*
 * Click listener for the single-button confirm dialog that invokes its confirm callback only when
 * one was supplied.
 */
package com.calverex.smart.scene.business.util

import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

class OptionalConfirmClickListener(
    private val confirmCallback: (() -> Unit)?
) : IThingCommonDialog.OnClickListener {
    override fun onClick(dialog: IThingCommonDialog, which: Int) {
        confirmCallback?.invoke()
    }
}
