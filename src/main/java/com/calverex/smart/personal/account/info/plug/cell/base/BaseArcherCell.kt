/*
 * Gives Archer cells a view-holder pattern. onCreateView gets a holder from the subclass's
 * onCreateViewHolder and stores it as a tag on its item view. onBindView reads that tag back and
 * passes it to onBindViewHolder. onCreate passes the cell to containerControl.updateCell, and show
 * returns true unless overridden. The other lifecycle hooks are empty, so subclasses override only
 * the ones they need.
 */
package com.calverex.smart.personal.account.info.plug.cell.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.personal.setting.plug.R

/**
 * Archer BaseCell
 *
 */
abstract class BaseArcherCell<T: RecyclerView.ViewHolder>: AbsBaseArcherCell(){

    companion object {
        const val TAG = "BaseArcherCell"
    }

    abstract fun onCreateViewHolder(parent: ViewGroup): T

    abstract fun onBindViewHolder(viewHolder: T)

    @Suppress("UNCHECKED_CAST")
    override fun onBindView(view: View): IThingBaseData? {
        try {
            // The cast is unchecked, so a view without this tag, or one holding a holder of
            // another type, fails here or inside the subclass; the exception is only logged and
            // the cell stays unbound.
            onBindViewHolder(view.getTag(R.id.thing_archer_view_holder_id) as T)
        } catch (e: Exception) {
            L.e(TAG, e.message)
        }
        // Returns null whether binding succeeded or failed.
        return null
    }

    /** A cell with no show rule of its own is shown. */
    override suspend fun show(): Boolean = true

    override fun onCreate(context: Context?) {
        // EmptyHeaderCell overrides onCreate, so this call is not made for its cells.
        containerControl.updateCell(this)
    }

    override fun onCreateView(parent: ViewGroup): View? {
        val viewHolder = onCreateViewHolder(parent)
        // onBindView reads the holder back under this same id; the two ids must stay equal or
        // binding fails.
        viewHolder.itemView.setTag(R.id.thing_archer_view_holder_id, viewHolder)
        return viewHolder.itemView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

}
