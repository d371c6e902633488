/*
 * Bottom sheet that lists photo sources, here one phone-album entry with id 1, and reports the
 * user's choice through its own arguments bundle. Tapping an entry stores that id under MODE and
 * then dismisses. The cancel button only dismisses. Every dismissal hands the arguments to the
 * dismiss listener, so a bundle built by newInstance carries MODE only when an entry was tapped.
 */
package com.sytanix.pictaker

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sytanix.baseui.fragment.mvvm.BaseBottomPopup
import com.sytanix.baseui.mvvm.base.SimpleViewModel
import com.sytanix.common.resource.R
import com.sytanix.pictaker.bean.SelectPhotoItem
import com.sytanix.pictaker.databinding.BottompopupSelsectPhotoBinding

class SelectPhotoBottomPopup : BaseBottomPopup<SimpleViewModel, BottompopupSelsectPhotoBinding>() ,
    View.OnClickListener {

    companion object {
        const val MODE = "MODE"
        fun newInstance(): SelectPhotoBottomPopup {
            val bundle = Bundle()
            val fragment = SelectPhotoBottomPopup()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        binding.rvPhotoModes.layoutManager = (LinearLayoutManager(activity))
        binding.rvPhotoModes.adapter = (SelectPhotoAdapter().apply {
            setNewData(arrayListOf(
                SelectPhotoItem(
                    1,
                    getString(R.string.select_from_phone_album),
                    false
                )
            ))
        })
        (binding.rvPhotoModes.adapter as SelectPhotoAdapter).setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // adapter.data is untyped here, so the smart cast to SelectPhotoItem is what
                // exposes icon; items of any other type are ignored.
                when (val item = adapter.data[position]) {
                    is SelectPhotoItem -> {
                        // The id is stored as text, so icon 1 becomes "1". When arguments is null,
                        // nothing is stored, but the sheet still dismisses.
                        arguments?.putString(MODE, item.icon.toString() + "")
                        dismiss()
                    }
                }
            }
        })
        (arguments?.getString("title").orEmpty()).let {
            // A missing title reads as empty through orEmpty, which hides the header.
            if (it.isEmpty()) {
                binding.tvPTitle.visibility = View.GONE
            } else {
                binding.tvPTitle.text = it
            }
        }
        binding.tvCancel.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun getLayoutId(): Int = com.sytanix.pictaker.R.layout.bottompopup_selsect_photo

    override fun onClick(v: View?) {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onPopupDismissListener?.onPopupDismiss(arguments)
    }
}
