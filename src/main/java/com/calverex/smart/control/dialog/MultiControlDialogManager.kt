/*
 * Builds and immediately shows an action sheet from a Context, with a title, one option per string
 * and a cancel button, and forwards the user's choice to a single OnDialogCallBack.
 */
package com.calverex.smart.control.dialog

import android.content.Context
import com.calverex.smart.base.R
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet

fun Context.createAddMeshDialog(title: String, list: List<String>, onDialogCallBack: OnDialogCallBack) {
    ThingCommonActionSheet.Builder(this)
            .setTitle(title)
            .setOptions(list, IThingCommonActionSheet.OnSelectListener { _, i, option ->
                onDialogCallBack.onSelected(i, option)
            })
            .setCancelButton(
                    resources.getString(R.string.cancel),
                    IThingCommonActionSheet.OnCancelListener {
                        // Tapping cancel reports onCancel to the same callback instead of a
                        // selection.
                        onDialogCallBack.onCancel()
                    }
            ).show()
}
