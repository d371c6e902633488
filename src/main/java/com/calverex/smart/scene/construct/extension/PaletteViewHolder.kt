/*
 * Holds a palette item's two images: a ring shown only when checked and a fill tinted with the
 * color. The casts throw if either view id is missing from the layout.
 */
package com.calverex.smart.scene.construct.extension

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.R

class PaletteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val ivStroke: ImageView
    val ivFill: ImageView

    init {
        ivStroke = itemView.findViewById<View>(R.id.iv_stroke) as ImageView
        ivFill = itemView.findViewById<View>(R.id.iv_fill) as ImageView
    }
}
