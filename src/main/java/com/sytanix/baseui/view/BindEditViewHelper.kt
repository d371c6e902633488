/*
 * Keeps one list of EditTexts and one TextWatcher attached to all of them; binding again first
 * detaches the previous watcher from the previous list. The list is filled with addAll, so later
 * changes to the caller's list do not reach it.
 */
package com.sytanix.baseui.view

import android.text.TextWatcher
import android.widget.EditText

class BindEditViewHelper {
    val editViews = ArrayList<EditText>()
    private var boundWatcher: TextWatcher? = null


    /**
     * 绑定多个EditView
     */
    fun bindEditViews(editViews: ArrayList<EditText>, textWatcher: TextWatcher) {
        // Detaches the previous watcher, then replaces the tracked list with the new one.
        boundWatcher?.let { oldWatcher ->
            for (editView in this.editViews) {
                editView.removeTextChangedListener(oldWatcher)
            }
        }
        boundWatcher = textWatcher
        this.editViews.clear()
        this.editViews.addAll(editViews)
        //添加监听
        for (editView in this.editViews) {
            editView.addTextChangedListener(textWatcher)
        }
    }

    /**
     * 取消绑定多个EditView
     */
    fun unbindEditViews(textWatcher: TextWatcher) {
        // Removes only the watcher passed in, but the list is emptied either way, so a later bind
        // has nothing to detach.
        for (editView in this.editViews) {
            editView.removeTextChangedListener(textWatcher)
        }
        this.editViews.clear()
    }

}
