/*
 * Switches the scene name between a read-only label and an editable field as the flow emits. True
 * hides the label, enables and focuses the edit text, then requests the soft keyboard after a
 * delay. False shows the label again and hides and disables the field. Null emissions are ignored,
 * so the current state stays as it is.
 */
package com.calverex.smart.scene.construct.detail

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.calverex.smart.widget.ThingEditText
import kotlinx.coroutines.flow.FlowCollector

/**
 * 场景名编辑态切换
 */
internal class SceneNameEditCollector(
    private val activity: SceneDetailActivity
) : FlowCollector<Boolean?> {

    companion object {
        fun showInputMethod(activity: SceneDetailActivity, view: ThingEditText) {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(view, 0)
        }
    }

    override suspend fun emit(value: Boolean?) {
        value ?: return
        activity.binding.apply {
            if (value) {
                tvSceneName.visibility = View.GONE
                etSceneName.apply {
                    visibility = View.VISIBLE
                    setEnable(true)
                    // If editText is null, the field is still shown and enabled, but no focus or
                    // keyboard request is made.
                    editText?.let {
                        it.requestFocus()
                        postShowInputMethod(it)
                    }
                }
            } else {
                tvSceneName.visibility = View.VISIBLE
                etSceneName.apply {
                    visibility = View.GONE
                    setEnable(false)
                }
            }

        }
    }

    private fun View.postShowInputMethod(view: ThingEditText) {
        // The keyboard request runs 200 ms later on the view's message queue, after emit has
        // returned. If the service is not an InputMethodManager, nothing happens.
        postDelayed({ showInputMethod(activity, view) }, 200)
    }
}
