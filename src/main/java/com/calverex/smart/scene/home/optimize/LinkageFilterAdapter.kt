/*
 * Shows FilterBean items as themed filter rows in a RecyclerView, with FilterDiff deciding which
 * updates rebind. Each holder is inflated, themed once and given the shared click listener. On
 * each bind it receives the adapter's scene type and the bean at that position.
 */
package com.calverex.smart.scene.home.optimize

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.scene.home.databinding.OptimizeLayoutLinkageListFilterBinding

@Deprecated(
    message = "Deprecated in Scenario 2.0, " +
            "Use new filter with xml: layout_room_filter",
    level = DeprecationLevel.WARNING
)
class LinkageFilterAdapter constructor(
    private val sceneType: Int,
    private val listener: OnFilterClickListener
) :
    ListAdapter<FilterBean, RecyclerView.ViewHolder>(FilterDiff) {

    companion object {
        const val TAG = "LinkageFilterAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The theme is applied once, when the row is created, not on each bind. If the service
        // lookup yields null, the theming step is skipped and the row keeps its layout defaults.
        val binding: OptimizeLayoutLinkageListFilterBinding = OptimizeLayoutLinkageListFilterBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        (serviceOf(AbsHomeThemeService::class))?.applyTheme(binding.root, "home_scene_filter")
        return FilterViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem reads the current list snapshot. The holder is cast to FilterViewHolder, the
        // only type onCreateViewHolder returns.
        val filterBean: FilterBean = getItem(position)
        L.i(TAG, "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position, bindData filterBean: $filterBean")
        (holder as FilterViewHolder).binding(sceneType, filterBean)
    }


}
