/*
 * Grid layout manager that keeps a failed layout pass from throwing out of onLayoutChildren.
 */
package com.calverex.smart.scene.home.optimize

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L

internal class SafeSizeGridLayoutManager(
    context: Context?,
    spanCount: Int
) : GridLayoutManager(context, spanCount) {
    override fun onLayoutChildren(
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ) {
        // Only Exception subclasses are caught and logged, so that pass ends without crashing;
        // Errors still propagate.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            L.e("SafeSizeGridLayoutManager", e.message, e)
        }
    }
}
