/*
 * Shows a bottom popup that lists text options, built through the nested Builder. The Builder
 * fills one popup instance with a title, options, radio highlighting and listeners before create()
 * hands it out. When the view is set up, initView passes the options list and the radio flag to
 * OptionsAdapter. It also wraps the caller's listener so that a row click first reports the option
 * and then dismisses the popup. The cancel text only dismisses, and the title and radio flag are
 * read only in initView.
 */
package com.sytanix.baseui.popup

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytanix.baselib.interf.Judgable
import com.sytanix.baseui.R
import com.sytanix.baseui.databinding.BottomPopupOptionsBinding
import com.sytanix.baseui.fragment.mvvm.BaseBottomPopup
import com.sytanix.baseui.mvvm.base.SimpleViewModel
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter

/**
 * description 提供给用户选择的列表底部弹窗
 */
class BottomOptionsPopup : BaseBottomPopup<SimpleViewModel, BottomPopupOptionsBinding>(), View.OnClickListener {

    /**
     * Called by the row-click wrapper in initView before dismiss; when null, a click only
     * dismisses.
     */
    var onItemClickListener: OnItemClickListener? = null
    /**
     * Copied into the adapter once in initView; when true, rows whose option is marked get the
     * secondary colour.
     */
    var isRadioShow = false

    var title = ""
    /**
     * Filled by Builder.setOptions; this same list object is handed to the adapter.
     */
    val options = arrayListOf<Option>()

    override fun initView() {
        binding.rvOptions.layoutManager = LinearLayoutManager(context)
        binding.rvOptions.adapter = OptionsAdapter(requireContext(), options)
        (binding.rvOptions.adapter as OptionsAdapter).isRadioShow = isRadioShow
        (binding.rvOptions.adapter as OptionsAdapter).onItemClickListener =
            object : OptionsAdapter.OnItemClickListener {
                override fun onItemClick(option: Option, position: Int) {
                    onItemClickListener?.onItemClick(option, position)
                    dismiss()
                }
            }
        // An empty title hides the title view instead of leaving a blank line.
        if (title.isEmpty()) {
            binding.tvPTitle.visibility = View.GONE
        } else {
            binding.tvPTitle.text = title
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        binding.tvCancel.setOnClickListener(this)
    }

    /**
     * Only tvCancel is registered here, so this click closes the popup without notifying
     * onItemClickListener.
     */
    override fun onClick(v: View) {
        dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.bottom_popup_options
    }
    fun interface OnItemClickListener {
        fun onItemClick(option: Option, position: Int)
    }

    /**
     * judgeValue marks the preselected entry; position is its index in the list given to
     * setOptions.
     */
    data class Option(
        val content: String,
        val position: Int,
        override var judgeValue: Boolean = false
    ) : Judgable {
        override fun judge(): Boolean = judgeValue
    }

    class OptionsAdapter(
        mContext: Context,
        optionsList: ArrayList<Option>,
        layoutId: Int = R.layout.item_popup
    ) : CommonAdapter<Option>(mContext, optionsList, layoutId) {

        var onItemClickListener: OnItemClickListener? = null
        var isRadioShow = false

        override fun bindData(holder: ViewHolder, data: Option, position: Int) {
            holder.setText(R.id.tvOptions, data.content)

            // Without radio mode the row background is not set here.
            if (isRadioShow) {
                holder.itemView.setBackgroundColor(
                    if (data.judge())
                        mContext.resources.getColor(com.sytanix.common.resource.R.color.secondaryColor)
                    else
                        mContext.resources.getColor(com.sytanix.common.resource.R.color.translucent)
                )
            }

            // position is the index passed to bindData, which matches Option.position because
            // setOptions adds options in index order.
            holder.setOnItemClickListener(View.OnClickListener {
                onItemClickListener?.onItemClick(data, position)
            })
        }

        interface OnItemClickListener {
            fun onItemClick(option: Option, position: Int)
        }
    }

    class Builder() {
        private var bottomPopup: BottomOptionsPopup? = BottomOptionsPopup()

        fun setTitle(title: String): Builder {
            bottomPopup?.title = title
            return this
        }

        /**
         * Resolves the index to its string and defers to the string overload; an index outside the
         * list, including any index on an empty list, throws before the options are changed.
         */
        fun setOptions(options: ArrayList<String>, selectedPosition: Int = 0): Builder {
            val selectedOpt = options[selectedPosition]
            setOptions(options,selectedOpt)
           return this
        }
        fun setRadioShow(isRadioShow:Boolean): Builder {
            bottomPopup?.isRadioShow = isRadioShow
            return this
        }

        /**
         * Clears earlier options, then marks every option whose text equals selected; with
         * ["A","B","A"] and selected "A", positions 0 and 2 are both marked.
         */
        fun setOptions(options: ArrayList<String>, selected:String = options[0]): Builder {
            bottomPopup?.options!!.clear()
            for (i in options.indices) {
                val option = Option(options[i], i,options[i] ==selected)
                bottomPopup?.options!!.add(option)
            }
            return this
        }

        fun setOnItemClickListener(onItemClickListener: OnItemClickListener): Builder {
            bottomPopup?.onItemClickListener = onItemClickListener
            return this
        }

        fun setBackgroundTransparent(isBackgroundTransparent:Boolean):Builder {
            bottomPopup?.isBackgroundTransparent = isBackgroundTransparent
            return this
        }

        fun putBundle(bundle: Bundle): Builder {
            bottomPopup?.arguments = bundle
            return this
        }

        fun putString(key: String, value: String?): Builder {
            // Reuses the existing arguments, or creates a bundle and sets it as the popup's
            // arguments first, so later puts land in the same bundle.
            val bundle = bottomPopup?.arguments ?: Bundle().apply {
                bottomPopup?.arguments = this
            }
            bundle.putString(key, value)
            return this
        }

        fun setOnPopupDismissListener(onPopupDismissListener: BaseBottomPopup.OnPopupDismissListener): Builder{
            bottomPopup?.onPopupDismissListener = onPopupDismissListener
            return this
        }

        /**
         * Returns the one popup this builder created; calling it again returns that same instance
         * with its settings.
         */
        fun create(): BaseBottomPopup<*, *> = bottomPopup!!
    }
}
