/*
 * Turns the cell lifecycle into a view holder pattern for holders of type T. onCreateView asks the
 * subclass for a holder and stores it as a tag on its item view. onBindView later reads that tag
 * back and passes the holder to onBindViewHolder, so a view must come from onCreateView before it
 * is bound. onCreate passes the cell to containerControl.updateCell, and the remaining lifecycle
 * callbacks do nothing.
 */
package com.calverex.smart.personal.setting.plug.cell.base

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

abstract class BaseArcherCell<T : RecyclerView.ViewHolder> : AbsBaseArcherCell() {

    /**
     * Any exception from the tag lookup or from the subclass binding is logged under TAG and not
     * rethrown, and the method returns null in every case.
     */
    override fun onBindView(view: View): IThingBaseData? {
        try {
            val vh = view.getTag(R.id.thing_archer_view_holder_id) as T
            onBindViewHolder(vh)
        } catch (e: Exception) {
            L.e(TAG, e.message)
        }
        return null
    }

    /** A cell with no show rule of its own is shown. */
    override suspend fun show(): Boolean = true

    override fun onCreate(context: Context?) {
        // EmptyHeaderCell and PlaceholderCell override this with an empty body, so they skip this
        // registration.
        containerControl.updateCell(this)
    }

    override fun onCreateView(parent: ViewGroup): View? {
        val vh = onCreateViewHolder(parent)
        // The holder is stored on its view so onBindView can look it up again
        vh.itemView.setTag(R.id.thing_archer_view_holder_id, vh)
        return vh.itemView
    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

    }

    override fun onStop() {

    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }

    override fun onDestroy() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    abstract fun onBindViewHolder(viewHolder: T)

    abstract fun onCreateViewHolder(parent: ViewGroup): T

    companion object {
        const val TAG = "BaseArcherCell"
    }
}
