// Stand-in for the maker's UI kit action sheet: an optional title, one row per option and a
// cancel row, shown as a platform dialog at the bottom of the screen.
package com.calverex.smart.widget.common.action_sheet

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet

/**
 * Lays out the builder's title, one row per option and an optional cancel row in a Dialog held at
 * the bottom of the screen at full width. Tapping an option dismisses the dialog and then reports
 * the option's index and text; a null option shows and reports as empty. The cancel row cancels
 * the dialog, which reaches the cancel listener.
 */
class ThingCommonActionSheet private constructor(private val builder: Builder) : IThingCommonActionSheet {
    private val dialog = Dialog(builder.context)

    init {
        val context = builder.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        builder.title?.let { root.addView(row(context, it)) }
        builder.options.forEachIndexed { index, option ->
            val view = row(context, option ?: "")
            view.isAllCaps = builder.isAllCaps
            view.setOnClickListener {
                dialog.dismiss()
                builder.selectListener?.onSelect(this, index, option ?: "")
            }
            root.addView(view)
        }
        builder.cancelText?.let { text ->
            val view = row(context, text)
            view.setOnClickListener { dialog.cancel() }
            root.addView(view)
        }
        dialog.setContentView(root)
        dialog.setOnCancelListener { builder.cancelListener?.onCancel(this) }
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun row(context: Context, text: CharSequence): TextView {
        val view = TextView(context)
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        view.setPadding(pad, pad, pad, pad)
        view.gravity = Gravity.CENTER
        view.text = text
        return view
    }

    override fun show(): IThingCommonActionSheet {
        dialog.show()
        return this
    }

    override fun dismiss() {
        dialog.dismiss()
    }

    class Builder(val context: Context) {
        internal var title: CharSequence? = null
        internal var options: List<CharSequence?> = emptyList()
        internal var isAllCaps = false
        internal var selectListener: IThingCommonActionSheet.OnSelectListener? = null
        internal var cancelText: CharSequence? = null
        internal var cancelListener: IThingCommonActionSheet.OnCancelListener? = null

        fun setTitle(title: CharSequence?): Builder = apply { this.title = title }

        fun setOptionsAllCaps(isAllCaps: Boolean): Builder = apply { this.isAllCaps = isAllCaps }

        fun setOptions(list: List<CharSequence?>, listener: IThingCommonActionSheet.OnSelectListener?): Builder =
            apply {
                options = list
                selectListener = listener
            }

        @JvmOverloads
        fun setCancelButton(text: CharSequence?, listener: IThingCommonActionSheet.OnCancelListener? = null): Builder =
            apply {
                cancelText = text
                if (listener != null) cancelListener = listener
            }

        fun setOnCancelListener(listener: IThingCommonActionSheet.OnCancelListener?): Builder =
            apply { cancelListener = listener }

        fun create(): IThingCommonActionSheet = ThingCommonActionSheet(this)

        fun show(): IThingCommonActionSheet = create().show()
    }
}
