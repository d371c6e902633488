/*
 * Focuses the scene-name field when its dialog appears, then raises the soft keyboard through the
 * activity's input method service.
 */
package com.calverex.smart.scene.construct.detail

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.calverex.smart.scene.construct.databinding.SceneNameCreateDialogViewBinding
import com.calverex.smart.widget.ThingEditText
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

class CreateNameDialogShowListener(
    val customView: SceneNameCreateDialogViewBinding,
    val activity: SceneDetailActivity
) : IThingCommonDialog.OnShowListener {
    companion object {
        private fun showKeyboard(activity: SceneDetailActivity, text: ThingEditText) {
            // The service is cast with as?, so if it is not an InputMethodManager the keyboard
            // request is dropped.
            activity.getSystemService(Context.INPUT_METHOD_SERVICE).let {
                (it as? InputMethodManager)?.showSoftInput(
                    text,
                    0
                )
            }
        }
    }

    override fun onShow(dialog: IThingCommonDialog) {
        customView.etSceneName.editText?.let {
            it.requestFocus()
            // The keyboard request is posted 50 ms after focus is requested instead of running at
            // once; if editText is null, neither step runs.
            it.postDelayed({ showKeyboard(activity, it) }, 50)
        }
    }
}
