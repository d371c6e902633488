/*
 * Holds the two views of one icon grid item: a cover view shown for the selected state and a
 * Fresco image view.
 */
package com.calverex.smart.scene.construct.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.scene.construct.R

internal class IconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val viewCover: View = itemView.findViewById(R.id.view_cover)
    val sdvDevice: SimpleDraweeView = itemView.findViewById(R.id.sdv_device)
}
