/*
 * Renders one push option into its row cell: the icon and name come from the item, the checkbox
 * image follows checked, and the caption is chosen from the item's state. Taps on the row are
 * routed to the adapter's callback.
 */
package com.calverex.smart.scene.action.push

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.action.databinding.MessagePushItemBinding
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.getIcon
import com.calverex.smart.scene.business.extensions.getName
import com.calverex.smart.scene.model.action.PushItemData

class MessagePushViewHolder(
    private val binding: MessagePushItemBinding,
    private val onPushClickListener: (PushItemData) -> Unit
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The clicked view is not used; only the item is passed to the callback.
     */
    private fun onRowClick(data: PushItemData, view: View) {
        onPushClickListener.invoke(data)
    }

    fun binding(pushItemData: PushItemData) {
        with(binding.cellMessagePush) {
            showIcon = true
            infoType = 3
            setIcon(pushItemData.getIcon())
            title = context.getString(pushItemData.getName())
            infoFunctionButtonImage = ContextCompat.getDrawable(
                context,
                if (pushItemData.checked) {
                    R.drawable.scene_ic_checkbox_checked
                } else {
                    R.drawable.scene_ic_checkbox_uncheck
                }
            )
            // The caption is cleared for unchecked rows. For checked rows it shows contacts while
            // lastTimes is positive and unableTip otherwise.
            if (pushItemData.checked) {
                caption =
                    if (pushItemData.lastTimes > 0) pushItemData.contacts else pushItemData.unableTip
            } else {
                caption = ""
            }
        }
        // Set again on every bind so a recycled row reports the item it now shows, not an earlier
        // one.
        binding.root.setOnClickListener { onRowClick(pushItemData, it) }
    }
}
