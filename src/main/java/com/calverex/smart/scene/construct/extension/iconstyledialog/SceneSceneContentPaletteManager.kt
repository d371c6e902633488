/*
 * Shows the bean's color strings as a four-column grid of swatches and keeps the chosen string in
 * bean.currentObject, which is exposed through data. Each swatch is the fill image tinted with the
 * parsed color. The selected swatch also gets an oval 2dp stroke of the same color. ItemDecoration
 * adds 28dp above every row after the first. A tap stores that color string exactly as listed,
 * with or without '#', and rebinds all items so the stroke moves to the new choice.
 */
package com.calverex.smart.scene.construct.extension.iconstyledialog

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypePaletteBean
import com.calverex.smart.uispecs.component.util.Utils

class SceneSceneContentPaletteManager(mContext: Context?, bean: SceneContentTypePaletteBean) : ISceneContentManager(
    mContext, R.layout.scene_layout_dialog_content_rv_center, null
) {
    private var rv: RecyclerView? = null
    private var adapter: PaletteAdapter? = null
    private val bean: SceneContentTypePaletteBean

    init {
        this.bean = bean
        initView()
    }

    private fun initView() {
        rv = mContentView!!.findViewById<RecyclerView>(R.id.rl_rv)
        // The span count of 4 must match the spanCount passed to ItemDecoration below, or the
        // wrong items would count as the first row.
        rv!!.setLayoutManager(GridLayoutManager(activityWeakReference!!.get(), 4))
        rv!!.addItemDecoration(
            ItemDecoration(
                4,
                Utils.convertDpToPixel(activityWeakReference!!.get(), 28f)
            )
        )
        adapter = PaletteAdapter()
        rv!!.adapter = adapter
    }

    override val data: Any?
        get() = bean.currentObject

    // Adds top spacing to every item below the first row
    class ItemDecoration(private val spanCount: Int, private val spacing: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position: Int = parent.getChildAdapterPosition(view)

            // With spanCount 4, positions 0 to 3 get no top offset and position 4 onward get the
            // spacing; RecyclerView.NO_POSITION (-1) also gets none.
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }

    inner class PaletteAdapter : RecyclerView.Adapter<PaletteAdapter.PaletteViewHolder?>() {
        inner class PaletteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivStroke: ImageView
            val ivFill: ImageView

            init {
                ivStroke = itemView.findViewById<ImageView>(R.id.iv_stroke)
                ivFill = itemView.findViewById<ImageView>(R.id.iv_fill)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaletteViewHolder {
            val inflate: View = View.inflate(
                activityWeakReference!!.get(),
                R.layout.scene_item_dialog_content_palette,
                null
            )
            val viewHolder = PaletteViewHolder(inflate)

            return viewHolder
        }

        override fun onBindViewHolder(holder: PaletteViewHolder, position: Int) {
            val color: Int
            // Colors may be stored without the leading '#'
            if (!bean.colors.get(position)!!.contains("#")) {
                // Example: "FF0000" is parsed as "#FF0000"; Color.parseColor throws
                // IllegalArgumentException for a string it cannot read.
                color = Color.parseColor("#" + bean.colors.get(position))
            } else {
                color = Color.parseColor(bean.colors.get(position))
            }
            holder.ivFill.setColorFilter(color)
            // Selection compares the raw stored strings, so "FF0000" and "#FF0000" are not treated
            // as the same color.
            if (TextUtils.equals(
                    bean.colors.get(position),
                    bean.currentObject.toString()
                )
            ) {
                // A fresh oval drawable is built on each bind so its stroke takes this swatch's
                // color.
                val gradientDrawable = GradientDrawable()
                gradientDrawable.shape = GradientDrawable.OVAL
                gradientDrawable.setStroke(
                    Utils.convertDpToPixel(
                        activityWeakReference!!.get(),
                        2f
                    ), color
                )
                holder.ivStroke.setImageDrawable(gradientDrawable)
                holder.ivStroke.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the stroke's space, so the swatch does not
                // shift when the selection changes.
                holder.ivStroke.visibility = View.INVISIBLE
            }

            holder.itemView.setOnClickListener {
                // The position captured at bind time stays valid because every item is rebound
                // after each tap.
                bean.currentObject = bean.colors.get(position)
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return bean.colors.size
        }
    }
}
