/*
 * Base for cells that show one view: onCreateView asks the subclass for a ViewHolder and stores it
 * as a tag on its item view, and onBindView reads it back and passes it to onBindViewHolder.
 * onCreate asks the container to update the cell right away. The other lifecycle callbacks are
 * empty, so subclasses override only those they need.
 */
package com.calverex.smart.personal.account.security.plug.cell.base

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

abstract class BaseArcherCell<T : RecyclerView.ViewHolder>: AbsBaseArcherCell() {

    companion object {
        const val TAG = "BaseArcherCell"
    }

    abstract fun onCreateViewHolder(parent: ViewGroup): T

    abstract fun onBindViewHolder(viewHolder: T)

    override fun onBindView(view: View): IThingBaseData? {
        try {
            // Any exception thrown here or inside onBindViewHolder is logged, and binding is
            // skipped.
            val viewHolder: T = view.getTag(R.id.thing_archer_view_holder_id) as T
            onBindViewHolder(viewHolder)
        } catch (e: Exception) {
            L.e(TAG, e.message)
        }
        // Always returns null; binding yields no data object.
        return null
    }

    override fun onCreate(context: Context?) {
        // No data is loaded here; the container is simply asked to update the cell as soon as it
        // is created.
        containerControl.updateCell(this)
    }

    override fun onCreateView(parent: ViewGroup): View? {
        val viewHolder: T = onCreateViewHolder(parent)
        // The tag links the holder to its view so that onBindView can find it on every bind.
        viewHolder.itemView.setTag(R.id.thing_archer_view_holder_id, viewHolder)
        return viewHolder.itemView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onDestroy() {

    }

    override fun onPause() {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }

    override fun onResume() {

    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onStop() {

    }

}
