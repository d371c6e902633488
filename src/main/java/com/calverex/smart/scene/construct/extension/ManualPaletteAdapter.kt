/*
 * Displays color swatches in a RecyclerView, with ListAdapter diffing each submitted PaletteData
 * list through PaletteDiff. Binding tints the fill image with the parsed color and, for a checked
 * item, shows a 2dp oval ring in that same color. A tap reports the item's raw color string and
 * bound position to the optional listener.
 */
package com.calverex.smart.scene.construct.extension

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.construct.R
import com.calverex.smart.uispecs.component.util.Utils

class ManualPaletteAdapter(private val listener: OnPaletteClickListener?) :
    ListAdapter<PaletteData, PaletteViewHolder>(PaletteDiff) {
    companion object {
        private const val TAG = "ManualPaletteAdapter"
    }

    override fun onCurrentListChanged(
        previousList: MutableList<PaletteData>,
        currentList: MutableList<PaletteData>
    ) {
        L.d(TAG, "onCurrentListChanged, pre.size: " + previousList.size + ", cur.size: " + currentList.size)
    }

    override fun onBindViewHolder(holder: PaletteViewHolder, position: Int) {
        val data = getItem(position)
        // Accepts colors with or without a leading "#", so "FF0000" becomes "#FF0000".
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        val colorNum = if (!data.color.contains("#")) {
            "#" + data.color
        } else {
            data.color
        }
        val color = Color.parseColor(colorNum)
        holder.ivFill.setColorFilter(color)
        // A null checked flag renders the same as false: the ring is hidden.
        if (data.checked == true) {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.OVAL
            val width = Utils.convertDpToPixel(holder.itemView.context, 2f)
            drawable.setStroke(width, color)
            holder.ivStroke.setImageDrawable(drawable)
            holder.ivStroke.visibility = View.VISIBLE
        } else {
            holder.ivStroke.visibility = View.INVISIBLE
        }
        holder.itemView.setOnClickListener {
            // Reports the stored color without the added "#", and the position captured when this
            // item was bound.
            listener?.onClick(data.color, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaletteViewHolder {
        val view = View.inflate(parent.context, R.layout.scene_item_dialog_content_palette, null)
        return PaletteViewHolder(view)
    }
}
