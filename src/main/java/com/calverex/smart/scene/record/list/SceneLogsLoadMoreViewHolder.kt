/*
 * Binds the footer's tip text to the item's loadMoreStatus and decides whether a tap asks the
 * listener for more logs.
 */
package com.calverex.smart.scene.record.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.record.R
import com.calverex.smart.scene.record.databinding.SceneLogsItemLoadmoreBinding

internal class SceneLogsLoadMoreViewHolder(private val binding:SceneLogsItemLoadmoreBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun binding(
        item: LogStatus,
        listener: SceneLogItemClickListener
    ) = with(binding.tvTip) {
        // Each branch sets visibility and the click listener again because the holder is recycled.
        // Only IDLE makes the tip clickable, so taps do nothing while refreshing or after the last
        // page.
        when (item.loadMoreStatus) {
            LoadMoreStatus.IDLE -> {
                visibility = View.VISIBLE
                text =
                    binding.root.context.getString(R.string.thing_refresh_footer_idle)
                setOnClickListener { listener.onLoadMoreClick() }
            }
            LoadMoreStatus.REFRESHING -> {
                visibility = View.VISIBLE
                text =
                    binding.root.context.getString(R.string.thing_refresh_footer_refreshing)
                setOnClickListener(null)
            }
            LoadMoreStatus.NO_MORE -> {
                visibility = View.VISIBLE
                text =
                    binding.root.context.getString(R.string.thing_refresh_footer_nomoredata)
                setOnClickListener(null)
            }
            else->{
                visibility = View.GONE
                setOnClickListener(null)
            }
        }
    }

}
