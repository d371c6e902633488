package com.calverex.smart.ota.ui.kit.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list layout for the OTA list. The list is replaced while it scrolls or animates
 * (status updates of upgrading devices), so an inconsistency RecyclerView detects during layout
 * is logged and that layout pass dropped instead of crashing the page.
 */
class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            android.util.Log.w("CustomLinearLayoutManager", "layout skipped", e)
        }
    }

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
