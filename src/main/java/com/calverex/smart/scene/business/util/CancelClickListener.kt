/*
 * Dialog click listener that runs its cancel callback when one was supplied, ignoring the dialog
 * and button index.
 */
package com.calverex.smart.scene.business.util

import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

class CancelClickListener(private val cancelCallback: (() -> Unit)?) : IThingCommonDialog.OnClickListener {
    override fun onClick(dialog: IThingCommonDialog, which: Int) {
        cancelCallback?.invoke()
    }
}
