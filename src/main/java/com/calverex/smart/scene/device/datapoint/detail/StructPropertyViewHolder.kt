/*
 * Fills one property row from a PropertyUIData and reports taps with the row's adapter position
 * and that data.
 */
package com.calverex.smart.scene.device.datapoint.detail

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.databinding.StructPropertyItemBinding

internal class StructPropertyViewHolder(
    private val binding: StructPropertyItemBinding,
    private val onPropertyClickListener: (Int, PropertyUIData) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun binding(data: PropertyUIData) {
        with(binding.cellStructProperty) {
            setTitle(data.propertyOption)
            setShowArrow(true)
            setInfoType(0)
            // An empty valueDisplay clears both info text and caption, so a recycled row shows no
            // value from earlier data.
            if (data.valueDisplay.isNotEmpty()) {
                setInfoTextByDynamic(data.valueDisplay)
            } else {
                setInfoText(null)
                setCaption(null)
            }
            // Alpha is reset on every bind so a reused row does not keep a faded title or info
            // text.
            titleView?.alpha = 1.0f
            infoTextView?.alpha = 1.0f
        }

        binding.root.setOnClickListener {
            // The position is read at tap time, not bind time; it is NO_POSITION (-1) if the row
            // has left the adapter.
            onPropertyClickListener(bindingAdapterPosition, data)
        }
    }
}
