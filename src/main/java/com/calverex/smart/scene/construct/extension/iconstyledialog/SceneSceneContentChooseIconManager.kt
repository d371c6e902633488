/*
 * Shows a six-column grid of image URIs from the bean and keeps the selected URI in
 * bean.currentObject, which is exposed through data. The base class provides mContentView from the
 * layout, and initView wires the grid and its adapter into it. Binding draws each image,
 * optionally tinted with a theme color, and shows a cover on the item equal to the current choice.
 * A tap stores that item's URI as the choice and rebinds all items, so the cover moves to the new
 * selection.
 */
package com.calverex.smart.scene.construct.extension.iconstyledialog

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypeChooseImageBeanScene

class SceneSceneContentChooseIconManager(mContext: Context?, bean: SceneContentTypeChooseImageBeanScene) : ISceneContentManager(
    mContext, R.layout.scene_layout_dialog_content_rv, null
) {
    private var rv: RecyclerView? = null
    private var adapter: ChooseIconAdapter? = null
    private val bean: SceneContentTypeChooseImageBeanScene

    /**
     * The bean is set before initView so it is in place by the time the adapter binds items.
     */
    init {
        this.bean = bean
        initView()
    }

    private fun initView() {
        rv = mContentView!!.findViewById<RecyclerView>(R.id.rl_rv)
        rv!!.layoutManager = GridLayoutManager(activityWeakReference!!.get(), 6)
        adapter = ChooseIconAdapter()
        rv!!.adapter = adapter
    }

    override val data: Any?
        get() = bean.currentObject

    /**
     * Caches the selection cover and the image view so binding does not search the item layout
     * again.
     */
    class ChooseIconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewCover: View
        val sdvDevice: SimpleDraweeView

        init {
            viewCover = itemView.findViewById<View>(R.id.view_cover)
            sdvDevice = itemView.findViewById<SimpleDraweeView>(R.id.sdv_device)
        }
    }

    inner class ChooseIconAdapter : RecyclerView.Adapter<ChooseIconViewHolder?>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseIconViewHolder {
            // Inflated with a null parent, so layout params set on the item's root are not applied
            // by a parent.
            val inflate: View = View.inflate(
                activityWeakReference!!.get(),
                R.layout.scene_item_dialog_content_choose_icon,
                null
            )
            val viewHolder: ChooseIconViewHolder = ChooseIconViewHolder(inflate)

            return viewHolder
        }

        override fun onBindViewHolder(holder: ChooseIconViewHolder, position: Int) {
            val uri: String = bean.imageUris.get(position)
            holder.sdvDevice.setImageURI(uri)
            if (bean.isNeedColorFilter) {
                val context: Context? = activityWeakReference!!.get()
                // If the context is gone, no tint is set and a recycled holder keeps whatever
                // filter it had before.
                if (context != null) {
                    val filterColor: Int = ContextCompat.getColor(
                        context,
                        com.calverex.smart.theme.R.color.thing_theme_color_b4_n3
                    )
                    holder.sdvDevice.setColorFilter(filterColor, PorterDuff.Mode.SRC_IN)
                }
            } else {
                // Resets a tint left on a recycled holder; a transparent color with the default
                // SRC_ATOP mode leaves the image unchanged.
                holder.sdvDevice.setColorFilter(0)
            }

            // The cover marks the currently selected icon
            if (TextUtils.equals(
                    uri,
                    bean.currentObject.toString()
                )
            ) {
                // The match uses the string form of currentObject, so a URI is selected only if it
                // is exactly equal.
                holder.viewCover.visibility = View.VISIBLE
            } else {
                holder.viewCover.visibility = View.GONE
            }
            // The listener captures this binding's uri, which is refreshed each time the holder is
            // rebound.
            holder.itemView.setOnClickListener {
                onChooseIconClicked(this@SceneSceneContentChooseIconManager, uri, this, it)
            }
        }

        override fun getItemCount(): Int {
            return bean.imageUris.size
        }
    }

    companion object {
        /**
         * Stores the tapped URI as the choice and rebinds every item.
         */
        @JvmStatic
        fun onChooseIconClicked(manager: SceneSceneContentChooseIconManager, uri: String, adapter: ChooseIconAdapter, v: View) {
            manager.bean.currentObject = uri
            // The whole list is rebound because the position of the old selection is not tracked,
            // and its cover must be hidden too.
            adapter.notifyDataSetChanged()
        }
    }
}
