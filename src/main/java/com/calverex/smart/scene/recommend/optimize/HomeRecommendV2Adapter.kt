/*
 * Shows recommendation list items in a RecyclerView as one of three row kinds: section titles,
 * manual cards and auto cards. Each item's viewType decides both which binding onCreateViewHolder
 * inflates and which holder cast onBindViewHolder uses, so the two when blocks must stay in step.
 * Every holder gets the same click listener passed to the adapter. Working out which items changed
 * is left to RecommendV2Diff through ListAdapter.
 */
package com.calverex.smart.scene.recommend.optimize

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.recommend.databinding.RecommendAutoCardBinding
import com.calverex.smart.scene.recommend.databinding.RecommendManualCardBinding
import com.calverex.smart.scene.recommend.databinding.RecommendSectionTitleBinding

class HomeRecommendV2Adapter(
    private val onClickListener: OnRecommendV2ClickListener,
) : ListAdapter<RecommendV2UIData, RecyclerView.ViewHolder>(RecommendV2Diff) {

    companion object {
        const val TAG = "HomeRecommendV2Adapter"
    }

    /**
     * Returns the enum's int so RecyclerView can pool holders by row kind; onCreateViewHolder
     * receives this same value back.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        L.d(TAG, "onBindViewHolder, hold.class: ${holder.javaClass.name}, position: $position")
        val item = getItem(position)
        val viewType = getItemViewType(position)

        // Each cast relies on onCreateViewHolder having built the matching holder for this type,
        // and a type outside the three leaves the holder unbound.
        when (viewType) {
            RecommendV2ViewType.SECTION.type -> {
                (holder as SectionTitleViewHolder).binding(item)
            }

            RecommendV2ViewType.MANUAL.type -> {
                (holder as RecommendManualDataViewHolder).binding(item)
            }

            RecommendV2ViewType.AUTO.type -> {
                (holder as RecommendAutoDataViewHolder).binding(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        LogUtils.logDebugWithValues(
            parent.id, "onCreateViewHolder, parentId: ",
            viewType, ", viewType: ", TAG
        )
        when (viewType) {
            RecommendV2ViewType.SECTION.type -> {
                // Inflating against the parent without attaching it lets the row pick up the
                // RecyclerView's layout params, while RecyclerView adds the view itself.
                val binding = RecommendSectionTitleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return SectionTitleViewHolder(binding, onClickListener)
            }

            RecommendV2ViewType.MANUAL.type -> {
                val binding = RecommendManualCardBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return RecommendManualDataViewHolder(binding, onClickListener)
            }

            RecommendV2ViewType.AUTO.type -> {
                val binding = RecommendAutoCardBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return RecommendAutoDataViewHolder(binding, onClickListener)
            }

            else -> {
                // An unknown type still gets a section title holder, so creation always returns a
                // holder even though binding skips that row.
                val binding = RecommendSectionTitleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return SectionTitleViewHolder(binding, onClickListener)
            }
        }
    }
}
