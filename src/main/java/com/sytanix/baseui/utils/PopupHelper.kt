/*
 * Shows a popup anchored at the bottom of the screen that holds a clickable list of PopupItem
 * entries, built from the popup_item layout through QuickPopupBuilder. The popup is shown first.
 * Its RecyclerView is then given a vertical LinearLayoutManager and a PopupItemAdapter. The
 * adapter's listener is a wrapper that passes each click to the caller's listener and then
 * dismisses the popup.
 */
package com.sytanix.baseui.utils

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.baseui.R
import com.sytanix.baseui.adapter.PopupItemAdapter
import com.sytanix.baseui.popup.PopupItem
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import razerdp.widget.QuickPopup

/**
 * 底部列表弹窗工具类
 */
class PopupHelper {

    companion object {
        fun showItemPopup(
            location: View,
            list: ArrayList<PopupItem>,
            onItemClickListener: PopupItemAdapter.OnItemClickListener
        ) {
            var quick: QuickPopup = QuickPopupBuilder.with(location.context)
                .contentView(R.layout.popup_item)
                .config(
                    QuickPopupConfig()
                    // Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
                    .gravity(81)
                )
                .show(location)
            quick.contentView.findViewById<RecyclerView>(R.id.rvItems).apply {
                layoutManager = LinearLayoutManager(location.context)
                adapter = PopupItemAdapter(location.context, list)
                // Reads back the property that was just assigned, with its concrete adapter type,
                // so its click listener can be set.
                val adapter = adapter as PopupItemAdapter
                adapter.onItemClickListener = object :
                    PopupItemAdapter.OnItemClickListener{
                    override fun onClick(item: PopupItem) {
                        onItemClickListener.onClick(item)
                        // Dismissal comes after the caller's callback, so the callback still runs
                        // while the popup is on screen.
                        quick.dismiss()
                    }
                }
            }
        }
    }
}
