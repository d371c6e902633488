/*
 * Binds one geofencing mode to a row cell: the title and caption come from the mode's string
 * resources, a tap passes the mode's type to the checkMode callback, and the corner shape depends
 * on where the row sits in the list.
 */
package com.calverex.smart.scene.condition.geofencing

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.condition.databinding.GeofencingModeItemBinding
import com.calverex.smart.scene.model.constant.GeofencingType

class GeofencingModeViewHolder(
    private val binding: GeofencingModeItemBinding,
    private val checkMode:(GeofencingType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {


    fun binding(mode: GeofencingMode, itemCount: Int){
        with(binding.cellGeofencingMode){
            title = context.getString(mode.geofencingName)
            caption = context.getString(mode.geofencingExplain)
            showArrow = true
            setOnClickListener { checkMode(mode.type) }
            val position = layoutPosition
            // Round only the outer corners of the first and last cells
            when(position){
                // When itemCount is 1, the single row is at position 0, so this first branch wins
                // and only the first pair of radii is set.
                0 -> {
                    cornerRadii =  floatArrayOf(12f,12f, 0f, 0f)
                }
                itemCount-1 ->{
                    cornerRadii = floatArrayOf(0f, 0f, 12f, 12f)
                }
                else -> {
                    cornerRadius = 0f
                }
            }
        }
    }
}
