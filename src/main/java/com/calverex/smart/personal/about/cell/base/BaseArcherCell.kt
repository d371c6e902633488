/*
 * Adapts the archer cell lifecycle to a view holder pattern. onCreateView asks the subclass for a
 * holder and stores it on the holder's item view under a tag id. onBindView later reads that tag
 * back and passes the same holder to onBindViewHolder, so a view must be created here before it is
 * bound. Creating the cell asks the container to update it, the cell always shows, and the other
 * lifecycle callbacks do nothing.
 */
package com.calverex.smart.personal.about.cell.base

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

abstract class BaseArcherCell<T: RecyclerView.ViewHolder> : AbsBaseArcherCell() {
    companion object{
        const val TAG = "BaseArcherCell"
    }

    abstract fun onCreateViewHolder(parent: ViewGroup) : T
    abstract fun onBindViewHolder(viewHolder : T)

    /**
     * Any exception from reading the tag or binding is logged under TAG and dropped, and the
     * method always returns null.
     */
    override fun onBindView(view: View): IThingBaseData? {
        try {
            onBindViewHolder(view.getTag(R.id.thing_archer_view_holder_id) as T)
        }catch (ex:Exception){
            L.e(TAG,ex.message)
        }
        return null
    }

    /** A cell without a show rule of its own always shows. */
    override suspend fun show(): Boolean = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    /**
     * Asks the container to update this cell as soon as it is created; a subclass that overrides
     * this without calling super, as EmptyHeaderCell does, skips that step.
     */
    override fun onCreate(context: Context?) {
        getContainerControl().updateCell(this)
    }

    override fun onCreateView(parent: ViewGroup): View? {
        val vh = onCreateViewHolder(parent)
        // This tag is the only link from the view back to its holder, and onBindView depends on
        // it.
        vh.itemView.setTag(R.id.thing_archer_view_holder_id, vh)
        return vh.itemView
    }

    override fun onDestroy() {

    }

    override fun onPause() {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

    }

    override fun onResume() {

    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onStop() {

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }
}
