/*
 * Binds icon entries to grid items. Each item shows its image tinted with one theme color and
 * shows a cover view when checked. Taps pass the entry's URI and position to the optional
 * listener. ListAdapter diffs list swaps with IconDiff, and the sizes before and after each swap
 * are passed to a helper together with TAG.
 */
package com.calverex.smart.scene.construct.extension

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.scene.construct.R
import com.calverex.smart.theme.ThingTheme

internal class ManualIconAdapter(private val listener: OnIconClickListener?) :
    ListAdapter<IconData, IconViewHolder>(IconDiff) {

    override fun onCurrentListChanged(
        previousList: MutableList<IconData>,
        currentList: MutableList<IconData>
    ) {
        BleManagerCallbackHelper.logSizes(
            previousList.size, "onCurrentListChanged, pre.size: ",
            currentList.size, ", cur.size: ", TAG
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val itemView = View.inflate(parent.context, R.layout.scene_item_dialog_content_choose_icon, null)
        return IconViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        val vm = getItem(position)
        val imageUrl = vm.imageUri
        holder.sdvDevice.setImageURI(imageUrl)
        // SRC_IN keeps only the image's alpha, so every opaque pixel takes the theme color
        // whatever its own color is.
        holder.sdvDevice.setColorFilter(ThingTheme.B4().n3, PorterDuff.Mode.SRC_IN)
        if (vm.checked == true) { // 标记选中项
            holder.viewCover.visibility = View.VISIBLE
        } else {
            holder.viewCover.visibility = View.GONE
        }
        holder.itemView.setOnClickListener { // 选中条目 ICON Uri
            // A null listener makes taps do nothing; the position passed is the one captured at
            // bind time.
            listener?.onClick(vm.imageUri, position)
        }
    }

    companion object {
        private const val TAG = "ManualIconAdapter"
    }

}
