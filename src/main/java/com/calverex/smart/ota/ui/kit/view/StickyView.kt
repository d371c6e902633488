package com.calverex.smart.ota.ui.kit.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells the sticky header rows of the OTA list apart: the rows of view type 1.
 */
class StickyView {

    fun isStickyView(view: View): Boolean {
        val parent = view.parent as? RecyclerView ?: return false
        return parent.getChildViewHolder(view)?.itemViewType == 1
    }
}
