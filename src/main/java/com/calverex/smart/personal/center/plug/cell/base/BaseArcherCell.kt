/*
 * Adapts the archer cell lifecycle to a RecyclerView-style holder. onCreateView asks the subclass
 * for a holder and stores it as a tag on its itemView. onBindView reads that tag back and hands it
 * to onBindViewHolder. onCreate asks containerControl to update the cell, and onResume does so
 * again only when justUpdateCellOnCreate is false. The other lifecycle callbacks are empty, so
 * subclasses override only what they need.
 */
package com.calverex.smart.personal.center.plug.cell.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.personal.center.plug.R

abstract class BaseArcherCell<T : RecyclerView.ViewHolder> : AbsBaseArcherCell() {

    /**
     * Any exception thrown while reading the tag or binding is logged under TAG and not rethrown.
     * The method returns null in every case.
     */
    override fun onBindView(view: View): IThingBaseData? {
        try {
            val holder = view.getTag(R.id.thing_archer_view_holder_id) as T
            onBindViewHolder(holder)
        } catch (e: Exception) {
            L.e(TAG, e.message)
        }
        return null
    }

    /**
     * True by default. A subclass that overrides this to false gets an extra update request on
     * every onResume.
     */
    open val justUpdateCellOnCreate = true

    /** A cell without its own rule is shown. */
    override suspend fun show(): Boolean = true

    abstract fun onBindViewHolder(viewHolder: T)

    abstract fun onCreateViewHolder(parent: ViewGroup): T

    override fun onCreate(context: Context?) {
        containerControl.updateCell(this)
    }


    override fun onCreateView(parent: ViewGroup): View? {
        val holder = onCreateViewHolder(parent)
        // This tag is the only link to onBindView, which casts it back to T, so views not built
        // here carry no holder.
        holder.itemView.setTag(R.id.thing_archer_view_holder_id, holder)
        return holder.itemView
    }

    override fun onResume() {
        if (!justUpdateCellOnCreate) {
            containerControl.updateCell(this)
        }
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
    }

    companion object {
        const val TAG = "BaseArcherCell"
    }
}
