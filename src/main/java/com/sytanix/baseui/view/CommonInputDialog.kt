/*
 * Shows a dialog with an optional title, a text field, confirm and cancel buttons, and an optional
 * three-column grid of preset options that stays in step with the field. Builder collects the
 * settings, and create() builds the dialog with the Theme_AudioDialog style, fills the views,
 * wires the buttons to the listeners and copies the options into the dialog. The grid appears only
 * once initSelectView() is called after create(). From then on, typing text equal to an option
 * selects it, and tapping an option writes its text into the field. Selection lives in each
 * Option's judgeValue, which the text watcher and the adapter both read and write.
 */
package com.sytanix.baseui.view

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.sytanix.baselib.interf.Judgable
import com.sytanix.baselib.utils.LogTools
import com.sytanix.baseui.databinding.InputDialogBinding
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.common.resource.R

class CommonInputDialog: Dialog {
    companion object{
        const val TAG = "CommonInputDialog"

        /**
         * Clears the flag on every entry. The text watcher and the adapter call it before flagging
         * a single option.
         */
        fun Any.ext_setAllFalse(list: List<Judgable>) {
            ext_setAllValue(list, false)
        }

        fun Any.ext_setAllValue(list: List<Judgable>, value: Boolean) {
            for (judgable in list) {
                judgable.judgeValue = value
            }
        }
    }
    lateinit var binding: InputDialogBinding
    /**
     * Set once by create() to the builder's initial text, or "" if none was given. Typing does not
     * update it, so the confirm listener receives the live field text instead.
     */
    var content: String = ""
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, themeStyle: Int) : super(context, themeStyle) {
        initView()
    }

    private fun initView() {
        binding = InputDialogBinding.inflate(LayoutInflater.from(context))

        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(true)

        // Focuses the field and asks for the soft keyboard to be shown, so the user can type as
        // soon as the dialog opens.
        binding.etDialogContent.requestFocus();
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    interface OnCancelListener {
        fun onClick(dialog: Dialog)
    }

    interface OnConfirmListener {
        fun onClick(dialog: Dialog, content: String)
    }
    /**
     * position is the entry's index in the list passed to setOptions. judgeValue marks the entry
     * as selected, and judge() simply returns it.
     */
    data class Option(
        val content:String,
        val position:Int,
        override var judgeValue: Boolean = false
    ):Judgable {
        override fun judge(): Boolean = judgeValue
    }

    /**
     * Filled by create(). initSelectView() and dismiss() check whether it is empty, so an empty
     * list means no grid and no text watcher.
     */
    val options:ArrayList<Option> = arrayListOf()

    class Builder(
        val context: Context
    ) {
        var title: String? = null
        var hint: String? = null
        var content: String? = null
        var confirmText: String? = null
        var cancelText: String? = null
        // Both default listeners only dismiss the dialog, so confirming without a custom listener
        // closes it and discards the typed text.
        var confirmListener: OnConfirmListener = object : OnConfirmListener {
            override fun onClick(dialog: Dialog, content: String) {
                dialog.dismiss()
            }
        }
        var cancelListener: OnCancelListener = object : OnCancelListener {
            override fun onClick(dialog: Dialog) {
                dialog.dismiss()
            }
        }
        // When false, the cancel button is hidden. Its click listener is still attached in
        // create().
        var cancelIsVisibility = true
        var canceledOnTouchOutside: Boolean = true
        val options:ArrayList<Option> = arrayListOf()

        fun setOnConfirmListener(confirmListener: OnConfirmListener): Builder {
            this.confirmListener = confirmListener
            return this
        }

        fun setOnCancelListener(cancelListener: OnCancelListener): Builder {
            this.cancelListener = cancelListener
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setTitle_2(title: String): Builder = setTitle(title)
        fun setHint_2(hint: String): Builder = setHint(hint)

        fun setContent(content: String): Builder {
            this.content = content
            return this
        }
        fun setHint(hint: String): Builder {
            this.hint = hint
            return this
        }

        fun setConfirmText(confirmText: String): Builder {
            this.confirmText = confirmText
            return this
        }

        fun setCancelIsVisibility(cancelIsVisibility: Boolean): Builder {
            this.cancelIsVisibility = cancelIsVisibility
            return this
        }

        fun setCancelText(cancelText: String): Builder {
            this.cancelText = cancelText
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        // With the default argument, the first entry is selected, and an empty list selects
        // nothing. Every entry equal to selected is flagged, so duplicate texts are
        // all flagged together.
        fun setOptions(options: ArrayList<String>,selected:String = options.firstOrNull() ?: ""): Builder {
            // Clearing first means a repeated call replaces the options instead of appending to
            // them.
            this.options.clear()
            options.forEachIndexed { index, content ->
                this.options.add(Option(content,index, content == selected))
            }
            return this
        }
        fun create(): CommonInputDialog {
            val dialog = CommonInputDialog(context, R.style.Theme_AudioDialog)

            // TextUtils.isEmpty is true for both null and "", and either one hides the title view.
            if (!TextUtils.isEmpty(title)) {
                dialog.binding.tvDialogTitle?.text = title
            } else {
                dialog.binding.tvDialogTitle?.visibility = View.GONE
            }

            dialog.binding.etDialogContent?.setText(content)
            dialog.binding.etDialogContent?.hint = hint
            // Puts the cursor after the prefilled text. For example, "abc" places it at 3, and
            // null content places it at 0.
            dialog.binding.etDialogContent?.setSelection(content?.length ?: 0);

            dialog.binding.btDialogConfirm?.text = confirmText ?: dialog.context.getString(R.string.ps_confirm)
            if(cancelIsVisibility){
                dialog.binding.btDialogCancel?.text = cancelText ?: dialog.context.getString(R.string.cancel)
            }else{
                dialog.binding.btDialogCancel?.visibility = View.GONE
            }

            dialog.binding.btDialogCancel?.setOnClickListener { cancelListener.onClick(dialog) }
            dialog.binding.btDialogConfirm?.setOnClickListener {
                // Reads the field at click time, so the listener gets whatever the user typed or
                // picked, not the initial content.
                confirmListener.onClick(
                    dialog,
                    dialog.binding.etDialogContent?.text.toString()
                )
            }
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // If no content was set, an empty string is stored here.
            dialog.content = content ?: ""
            // The dialog gets a fresh list, but its Option entries are the same objects the
            // builder holds.
            dialog.options.clear()
            dialog.options.addAll(options)
            LogTools.toJson(TAG,"options:${options}")
            LogTools.toJson(TAG,"dialog.options: ${dialog.options}")
            return dialog
        }

    }

    // Marks the option whose text matches the typed input as selected
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // The loop keeps the last matching index. With options ["a","b","a"], typing "a" flags
            // only index 2. Text that matches nothing leaves every option cleared.
            var selectedIndex = -1
            options.forEachIndexed { index, data ->
                if(data.content == s.toString()){
                    selectedIndex = index
                }
            }
            ext_setAllFalse(options)
            if (selectedIndex >= 0) {
                options[selectedIndex].judgeValue = true
            }
            (binding.rvOptions.adapter as OptionsAdapter).notifyDataSetChanged()
        }
    }
    fun initSelectView() {
        if (options.isNotEmpty()) {
            binding.etDialogContent.addTextChangedListener(textWatcher)
            binding.rvOptions.visibility = View.VISIBLE
            // Lays the options out three per row.
            binding.rvOptions.layoutManager = GridLayoutManager(context, 3)
            binding.rvOptions.adapter = OptionsAdapter(context, options)
            (binding.rvOptions.adapter as OptionsAdapter).onItemClickListener = object : OptionsAdapter.OnItemClickListener {
                override fun onItemClick(option: Option, position: Int) {
                    binding.etDialogContent.setText(option.content)
                    binding.etDialogContent.setSelection(option.content.length)
                }
            }
        }
    }

    override fun dismiss() {
        // The watcher is removed under the same condition initSelectView() uses to add it.
        if (options.isNotEmpty()) {
            binding.etDialogContent.removeTextChangedListener(textWatcher)
        }
        super.dismiss()
    }

    class OptionsAdapter(
        mContext: Context,
        optionsList:ArrayList<Option>,
        layoutId: Int = com.sytanix.baseui.R.layout.item_option
    ) : CommonAdapter<Option>(mContext, optionsList,layoutId) {
        var onItemClickListener: OnItemClickListener? = null

        interface OnItemClickListener {
            fun onItemClick(option: Option,position:Int)
        }
        override fun bindData(holder: ViewHolder, data: Option, position: Int) {
            // A selected option is drawn as white text on a blue rounded background. Any other
            // option uses the main text colour on a white background with a grey border.
            holder.setTextColor(com.sytanix.baseui.R.id.tvContent,if (data.judgeValue) R.color.white else R.color.mainTextColor)
            holder.setBackgroundResource(com.sytanix.baseui.R.id.tvContent, if (data.judgeValue) R.drawable.shape_bg_blue_radius5 else R.drawable.shape_bg_white_border_gray_radius5)
            holder.setText(com.sytanix.baseui.R.id.tvContent,data.content)
            holder.setOnItemClickListener {
                // Tapping an unselected option clears the others in the adapter's data list, flags
                // this one and redraws the grid. Tapping the already selected option changes no
                // flags. The outer listener runs in both cases.
                if(!data.judge()){
                    ext_setAllFalse(mData)
                    data.judgeValue = true
                    notifyDataSetChanged()
                }
                onItemClickListener?.onItemClick(data,position)
            }

        }
    }
}
