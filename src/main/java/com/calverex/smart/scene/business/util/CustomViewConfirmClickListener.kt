/*
 * Positive-button listener for the custom-view dialog that runs its required confirm callback on
 * every click.
 */
package com.calverex.smart.scene.business.util

import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

class CustomViewConfirmClickListener(private val confirmCallback: () -> Unit) : IThingCommonDialog.OnClickListener {
    override fun onClick(dialog: IThingCommonDialog, which: Int) {
        confirmCallback()
    }
}
