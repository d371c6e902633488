/*
 * Supplies the content view of an input dialog that shows a warning line under its text field.
 * Construction finds the EditText and the error TextView, attaches a watcher, fills the field or
 * its hint, and posts a delayed request for the soft keyboard. Each edit is passed to an optional
 * listener and re-checked by refreshErr. getData runs the same check, so the warning matches the
 * text the dialog reads.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.utils

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispecs.component.dialog.IContentManager

class ContentInputWithWarnManager(context: Context?, var hint: String, var editName: String) : IContentManager(context, R.layout.layout_content_input_with_warn_dialog, null) {
    private var mEtContent: EditText? = null
    private var mTvErr: TextView? = null

    /**
     * Stays null until setListener is called, so the text written by init from editName is never
     * reported to a listener.
     */
    private var listener: TextChangeListener? = null

    fun setListener(listener: TextChangeListener?) {
        this.listener = listener
    }

    interface TextChangeListener {
        fun onTextChange(content: String?)
    }

    init {
        initView()
    }

    fun focus(context: Context) {
        if (null != mEtContent) {
            val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.showSoftInput(mEtContent, 0)
        }
    }

    private fun initView() {
        mEtContent = mContentView.findViewById<View>(R.id.et_content) as EditText
        mTvErr = mContentView.findViewById<View>(R.id.tv_err) as TextView
        // One edit can reach the listener three times: beforeTextChanged passes the old text, and
        // onTextChanged and afterTextChanged both pass the new text.
        mEtContent!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (listener != null) {
                    listener!!.onTextChange(s.toString())
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (listener != null) {
                    listener!!.onTextChange(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (listener != null) {
                    listener!!.onTextChange(mEtContent!!.text.toString())
                }
                // Runs even with no listener, so the warning follows every edit, including the
                // setText of editName during construction.
                refreshErr(mEtContent!!.text.toString())
            }
        })
        mEtContent!!.requestFocus()
        if (TextUtils.isEmpty(editName)) {
            mEtContent!!.hint = hint
        } else {
            mEtContent!!.setText(editName)
            // Puts the cursor after the last character, e.g. at index 7 for "Kitchen".
            mEtContent!!.setSelection(mEtContent!!.text.toString().length)
        }
        // The activity reference from IContentManager must still hold an activity here, or the !!
        // throws during construction.
        val handler = Handler(activityWeakReference.get()!!.mainLooper)
        val applicationContext = activityWeakReference.get()!!.applicationContext
        // Show the soft keyboard once the dialog has been laid out
        handler.postDelayed({ focus(applicationContext) }, 100)
    }

    override fun getData(): Any {
        val content = mEtContent!!.text.toString()
        refreshErr(content)
        return content
    }

    /**
     * An empty text shows the empty message, more than 1000 characters shows the length message,
     * and anything else clears the warning. Exactly 1000 characters passes, 1001 fails, and a text
     * of only spaces counts as not empty.
     */
    private fun refreshErr(content: String) {
        if (content == "") {
            mTvErr?.setText(R.string.home_adv_switch_feedback_input_empty)
        } else if (content.length > 1000) {
            mTvErr?.setText(R.string.home_adv_switch_feedback_input_max_length)
        } else {
            mTvErr?.text = ""
        }
    }
}
