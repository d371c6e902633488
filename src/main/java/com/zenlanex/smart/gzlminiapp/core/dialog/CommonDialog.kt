/*
 * Shows a non-cancellable dialog with an optional title, message and up to two buttons.
 * newInstance packs the texts into the fragment arguments, and onCreate reads them over the
 * default cancel and confirm labels. onViewCreated then hides every part whose text is empty and
 * wires the buttons to DialogButtonClickListener with indexes 0 and 1. View lookups go through a
 * per-view cache that onDestroyView empties, so a recreated view never gets references from the
 * previous one.
 */
package com.zenlanex.smart.gzlminiapp.core.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatButton
import com.amazon.identity.auth.device.authorization.a_2
import com.sytanix.R
import app.dialog.DialogButtonClickListener

class CommonDialog : AppCompatDialogFragment() {

    /**
     * Maps layout ids to views of the current view instance only; entries are dropped in
     * onDestroyView.
     */
    private val cachedViews = mutableMapOf<Int, View>()

    private var title: String? = null
    private var content: String? = null
    private var cancelText: String? = null
    private var okText: String? = null
    var buttonClickListener: OnButtonClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cancelText = getString(R.string.action_cancel)
        okText = getString(R.string.thing_alert_confirm)
        arguments?.also {
            title = it.getString("title")
            content = it.getString("content")
            // Defaults survive only when the key is absent; a key present with a null value
            // replaces the default with null, which later hides that button.
            if (it.containsKey("btn_cancel_title")) {
                cancelText = it.getString("btn_cancel_title")
            }
            if (it.containsKey("btn_ok_title")) {
                okText = it.getString("btn_ok_title")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_miniapp_common, parent, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cachedViews.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.also {
            //设置背景色为透明
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        //点击空白区域不消失
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        val cancel = cancelText
        val ok = okText
        // An empty label on either side hides the divider; nothing here makes it visible again, so
        // it shows only when both labels are present.
        if (TextUtils.isEmpty(cancel)) {
            findViewById<AppCompatButton>(R.id.miniapp_common_cancel).visibility = View.GONE
            findViewById<View>(R.id.miniapp_common_btn_line).visibility = View.GONE
        } else {
            findViewById<AppCompatButton>(R.id.miniapp_common_cancel).visibility = View.VISIBLE
            findViewById<AppCompatButton>(R.id.miniapp_common_cancel).text = cancel
        }
        if (TextUtils.isEmpty(ok)) {
            findViewById<AppCompatButton>(R.id.miniapp_common_ok).visibility = View.GONE
            findViewById<View>(R.id.miniapp_common_btn_line).visibility = View.GONE
        } else {
            findViewById<AppCompatButton>(R.id.miniapp_common_ok).visibility = View.VISIBLE
            findViewById<AppCompatButton>(R.id.miniapp_common_ok).text = ok
        }

        // With no content, the title moves into the content slot, so a single text renders as the
        // message; e.g. title "Done" and content null show "Done" as content and no title. The
        // fields themselves are reassigned, so a second onViewCreated sees the moved values.
        if (TextUtils.isEmpty(content)) {
            content = title
            title = null
        }

        if (TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.miniapp_common_title).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.miniapp_common_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.miniapp_common_title).text = title
        }

        if (TextUtils.isEmpty(content)) {
            findViewById<TextView>(R.id.miniapp_common_content).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.miniapp_common_content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.miniapp_common_content).text = content
        }

        // Listeners are attached even to hidden buttons; index 0 is the cancel button and 1 the
        // confirm button.
        findViewById<AppCompatButton>(R.id.miniapp_common_cancel).setOnClickListener(
            DialogButtonClickListener(this, 0)
        )
        findViewById<AppCompatButton>(R.id.miniapp_common_ok).setOnClickListener(
            DialogButtonClickListener(this, 1)
        )
    }

    // Looks up a view in the fragment's layout, caching views that were found
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewById(id: Int): T {
        cachedViews[id]?.let { return it as T }
        // A missed lookup is not cached, so the same id is searched again on the next call.
        val found = view?.findViewById<View>(id)
        if (found != null) {
            cachedViews[id] = found
        }
        return found as T
    }

    companion object {
        /**
         * Both button keys are always written, even when null, so passing null for cancelText or
         * okText hides that button rather than using the default label; e.g.
         * newInstance("Delete?", null, null, "OK") shows only an OK button with "Delete?" as the
         * content.
         */
        fun newInstance(title: String?, content: String?, cancelText: String?, okText: String?): CommonDialog {
            return CommonDialog().apply {
                val bundle =
                    a_2.createTwoStringBundle("title", title, "content", content)
                bundle.putString("btn_cancel_title", cancelText)
                bundle.putString("btn_ok_title", okText)
                arguments = bundle
            }
        }
    }
}
