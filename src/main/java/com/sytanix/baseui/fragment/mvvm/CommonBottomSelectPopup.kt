/*
 * Shows a bottom popup with a list of strings, highlights the entry that matches a given text, and
 * reports which entry was tapped. newInstance puts the list, the selected text and the title into
 * the arguments. initView reads them back, sets up the RecyclerView with PopupSelectAdapter, and
 * forwards each click to onItemClickListener before dismissing.
 */
package com.sytanix.baseui.fragment.mvvm

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytanix.baselib.utils.DisplayManager
import com.sytanix.baseui.R
import com.sytanix.baseui.adapter.PopupSelectAdapter
import com.sytanix.baseui.databinding.BottompopupSelectlistBinding
import com.sytanix.baseui.mvvm.base.SimpleViewModel

class CommonBottomSelectPopup :
    BaseBottomPopup<SimpleViewModel, BottompopupSelectlistBinding>() {

    companion object {
        fun newInstance(
            list: ArrayList<String>,
            selectedText: String,
            title: String
        ): CommonBottomSelectPopup {
            val bundle = Bundle()
            bundle.putStringArrayList("popup_list", list)
            bundle.putString("selectedText", selectedText)
            bundle.putString("title", title)
            val fragment = CommonBottomSelectPopup()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData() {}

    override fun getLayoutId(): Int {
        return R.layout.bottompopup_selectlist
    }

    override fun initView() {
        // The non-null assertion throws if the fragment was created without the list that
        // newInstance stores.
        val list: ArrayList<String> = requireArguments().getStringArrayList("popup_list")!!
        val selectedText: String? = requireArguments().getString("selectedText")
        // Takes the first match, or -1 when nothing matches. For example, the list A, B, B with
        // the text B gives 1.
        var position = -1
        for (i in list.indices) {
            if (list[i] == selectedText) {
                position = i
                break
            }
        }
        val title: String? = requireArguments().getString("title")
        // A null title and an empty title are both treated as empty, so the title view is hidden.
        if (TextUtils.isEmpty(title)) {
            binding.tvPopupTitle.visibility = View.GONE
        } else {
            binding.tvPopupTitle.visibility = View.VISIBLE
            binding.tvPopupTitle.text = title
        }

        binding.rvPopupList.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvPopupList.adapter = PopupSelectAdapter(requireActivity(), list)
        (binding.rvPopupList.adapter as PopupSelectAdapter).selected = position
        with(binding.rvPopupList.adapter as PopupSelectAdapter) {
            onItemClickListener = (object : PopupSelectAdapter.OnItemClickListener {
                override fun onClick(item: String, position: Int) {
                    // The listener is read at click time and may be null. The popup is dismissed
                    // either way.
                    this@CommonBottomSelectPopup.onItemClickListener?.onClick(item, position)
                    dismiss()
                }
            })
        }

        // Caps the height at eight rows of 58dp. With 10 items the height is 8 × dip2px(58) and
        // the list scrolls. Eight or fewer items keep the layout's height.
        if (list.size > 8) {
            val params: ViewGroup.LayoutParams = binding.rvPopupList.layoutParams
            params.height = DisplayManager.dip2px(58f) * 8
            binding.rvPopupList.layoutParams = params
        }
    }

    override fun initListener() {}

    /**
     * Assign this before the user taps. initView does not capture it.
     */
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onClick(item: String, position: Int)
    }
}
