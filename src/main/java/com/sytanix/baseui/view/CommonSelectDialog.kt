/*
 * Shows a single-choice option list in a dialog. Builder collects the title, confirm text,
 * outside-touch setting and options, then create() builds a themed CommonSelectDialog, wires its
 * confirm button, copies the options in and calls initSelectView to show them in a RecyclerView.
 * Which option is chosen lives only in each Option's judgeValue flag. OptionsAdapter clears every
 * flag and sets the tapped one, and the confirm handler scans the dialog's options for a set flag
 * and passes that index to the confirm listener.
 */
package com.sytanix.baseui.view

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytanix.baselib.interf.Judgable
import com.sytanix.baseui.databinding.DialogSelectBinding
import com.sytanix.baseui.utils.ext_loadConnersImage
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.common.resource.R

class CommonSelectDialog : Dialog {

    /**
     * Assigned in initView, which both constructors call, so create() can use it right after
     * construction.
     */
    lateinit var binding: DialogSelectBinding

    /**
     * Filled by create(); addAll puts the Builder's own Option objects here, so flags set through
     * the adapter are the ones the confirm handler reads.
     */
    val options: ArrayList<Option> = ArrayList()
    var content: String = ""

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, themeStyle: Int) : super(context, themeStyle) {
        initView()
    }

    /**
     * Must run before anything touches binding. setLayout gives full width and content height, and
     * outside touches cancel until create() overrides it.
     */
    private fun initView() {
        binding = DialogSelectBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(true)
    }


    //创建
    class Builder constructor(val context: Context) {
        var title: String? = null
        var content: String? = null
        var confirmText: String? = null
        var hint: String? = null
        var cancelIsVisibility: Boolean = true
        var cancelText: String? = null
        var canceledOnTouchOutside: Boolean = true
        val options: ArrayList<Option> = ArrayList()

        //回调
        var confirmListener: OnConfirmListener = object : OnConfirmListener {
            override fun onClick(dialog: Dialog, position: Int) {
                dialog.dismiss()
            }
        }
        var cancelListener: OnCancelListener = object : OnCancelListener {
            override fun onClick(dialog: Dialog) {
                dialog.dismiss()
            }
        }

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

        //多选数据里面只能选择一个
        fun setOptions(options: ArrayList<Option>, selected: Int = 0): Builder {
            // Copies, clears every flag, then marks only the entry whose index equals selected.
            // For example, three options with selected = 1 leave only the second one true. A
            // selected value outside 0 until size marks nothing.
            this.options.clear()
            this.options.addAll(options)
            ext_setAllFalse(this.options)
            this@Builder.options.forEachIndexed { index, it ->
                if (selected == index)
                    it.judgeValue = true
            }
            return this
        }

        fun create(): CommonSelectDialog {
            // Always uses R.style.Theme_AudioDialog, so Builder callers cannot pick the theme.
            var dialog = CommonSelectDialog(context, R.style.Theme_AudioDialog)
            if (!TextUtils.isEmpty(title)) {
                dialog.binding.tvDialogTitle?.text = title
            } else {
                dialog.binding.tvDialogTitle?.visibility = View.GONE
            }

            // Falls back to the ps_confirm string resource when no confirm text was set.
            dialog.binding.btDialogConfirm?.text = confirmText ?: dialog.context.getString(R.string.ps_confirm)
            dialog.binding.btDialogConfirm?.setOnClickListener {

                // Stays 0 when no option is marked, so "nothing chosen" and "first chosen" reach
                // the listener alike. If several are marked, the last one wins, for example flags
                // [true, false, true] give 2.
                var selectPosition: Int = 0
                dialog.options.forEachIndexed { index, option ->
                    if (option.judge())
                        selectPosition = index
                }

                // The default listener only dismisses, so a custom listener must dismiss the
                // dialog itself if it should close.
                confirmListener.onClick(dialog, selectPosition)
            }


            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            // If no content was set, an empty string is stored here.
            dialog.content = content ?: ""
            // Clearing first keeps the dialog's list equal to the Builder's, not appended to it.
            dialog.options.clear()
            dialog.options.addAll(options)

            dialog.initSelectView()

            return dialog
        }


    }

    fun initSelectView() {
        // With no options, the RecyclerView keeps whatever visibility the layout gives it and has
        // no adapter.
        if (options.isEmpty())
            return
        binding.rvOptions.visibility = View.VISIBLE
        binding.rvOptions.layoutManager = LinearLayoutManager(context)
        binding.rvOptions.adapter = OptionsAdapter(context, options)
        (binding.rvOptions.adapter as CommonSelectDialog.OptionsAdapter).onItemClickListener = object : OptionsAdapter.OnItemClickListener {
            override fun onItemClick(option: Option, position: Int) {
            }
        }
    }

    interface OnConfirmListener {
        /**
         * @param position 返回选中项的位置
         */
        fun onClick(dialog: Dialog, position: Int)
    }

    interface OnCancelListener {
        fun onClick(dialog: Dialog)
    }

    /**
     * judgeValue is the selection flag that the adapter writes and the confirm button reads.
     */
    data class Option(
            val content: String,
            val position: Int,
            val icon: String,
            override var judgeValue: Boolean = false
    ) : Judgable {
        override fun judge(): Boolean {
            return judgeValue
        }
    }


    class OptionsAdapter(
            mContext: Context, optionsList: ArrayList<Option>, layoutId: Int = com.sytanix.baseui.R.layout.item_option
    ) : CommonAdapter<Option>(mContext, optionsList, layoutId) {
        /**
         * Runs for each visible row, and again for every row after notifyDataSetChanged, so the
         * checkbox always mirrors the option's flag.
         */
        override fun bindData(holder: ViewHolder, data: Option, position: Int) {
            //根据position给数据绑定控件
            holder.setText(com.sytanix.baseui.R.id.tvName, data.content)
            ((holder.getView(com.sytanix.baseui.R.id.ivIcon)) as ImageView).ext_loadConnersImage(data.icon, 13f)


            var cb = (holder.getView(com.sytanix.baseui.R.id.cbSelect) as CheckBox)

            cb.isChecked = data.judge()

            // 事件处理
            //点击响应
            holder.setOnItemClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Tapping an already selected row changes nothing but still reports the click.
                    // A new tap clears every flag in the adapter's data, sets this one, and
                    // redraws all rows.
                    if (!data.judge()) {
                        ext_setAllFalse(mData)
                        data.judgeValue = true
                        notifyDataSetChanged()
                    }
                    onItemClickListener?.onItemClick(data, position)
                }

            })
        }

        var onItemClickListener: OnItemClickListener? = null

        interface OnItemClickListener {
            fun onItemClick(option: Option, position: Int)
        }
    }


    companion object {
        const val TAG = "CommonInputDialog"
        /**
         * Declared on Any so the adapter and Builder can call it without a receiver. It sets every
         * item's flag to false.
         */
        fun Any.ext_setAllFalse(list: List<Judgable>) = ext_setAllValue(list, false)
        fun Any.ext_setAllValue(list: List<Judgable>, value: Boolean) {
            for (judgable in list) {
                judgable.judgeValue = value
            }
        }


    }
}
