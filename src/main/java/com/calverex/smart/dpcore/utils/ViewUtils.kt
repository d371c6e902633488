/*
 * Collects the RecyclerViews under a view by a depth-first walk of its ViewGroup children, in
 * child order.
 */
package com.calverex.smart.dpcore.utils

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

object ViewUtils {

    @JvmStatic
    private fun getRvViews(view: View, views: ArrayList<RecyclerView>) {
        if (view !is ViewGroup) {
            return
        }
        // A visible RecyclerView is collected as is; hidden ones are searched like any other group
        if (view is RecyclerView && view.visibility == View.VISIBLE) {
            views.add(view)
            return
        }
        for (i in 0 until view.childCount) {
            val v = view.getChildAt(i)
            getRvViews(v, views)
        }
    }

    /**
     * Returns a new list, which is empty when the root is not a ViewGroup; lists nested inside a
     * collected visible RecyclerView are not searched.
     */
    @JvmStatic
    fun getRvViews(view: View): ArrayList<RecyclerView> {
        val rvList = ArrayList<RecyclerView>()
        getRvViews(view, rvList)
        return rvList
    }
}
