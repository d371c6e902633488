/*
 * Lists GuideBanner pages with a ListAdapter, so a new list is diffed against the old one rather
 * than redrawn whole. GuideBannerDiff treats a page's iconUrl as its identity, and each holder
 * fills itself from its banner through its own binding method.
 */
package com.calverex.smart.scene.home.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.scene.home.databinding.SceneGuideItemBinding
import com.calverex.smart.scene.model.ext.GuideBanner

/** The guide dialog's pages, one banner each. */
class GuideAdapter : ListAdapter<GuideBanner, GuideViewHolder>(GuideBannerDiff) {
    /**
     * Inflated without attaching to the parent; the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder =
        GuideViewHolder(SceneGuideItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
        holder.binding(getItem(position))
    }

    private object GuideBannerDiff : DiffUtil.ItemCallback<GuideBanner>() {
        /**
         * Two banners with the same iconUrl count as one item, so a changed context on it updates
         * that page in place.
         */
        override fun areItemsTheSame(oldItem: GuideBanner, newItem: GuideBanner) = oldItem.iconUrl == newItem.iconUrl

        /**
         * The iconUrl check repeats the identity test; in practice this compares context.
         */
        override fun areContentsTheSame(oldItem: GuideBanner, newItem: GuideBanner) =
            oldItem.iconUrl == newItem.iconUrl && oldItem.context == newItem.context
    }
}
