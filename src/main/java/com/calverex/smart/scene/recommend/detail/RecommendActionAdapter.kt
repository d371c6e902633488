/*
 * Lists a scene's SceneAction items in a RecyclerView and compares submitted lists with
 * RecommendActionDiff. Every row is a RecommendDetailViewHolder inflated from the shared detail
 * item layout and filled through bindingAction.
 */
package com.calverex.smart.scene.recommend.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.recommend.databinding.RecommendDetailItemBinding

class RecommendActionAdapter(private val onRecommendClickListener: OnRecommendClickListener) :
    ListAdapter<SceneAction, RecyclerView.ViewHolder>(RecommendActionDiff) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val action = getItem(position)
        (holder as RecommendDetailViewHolder).bindingAction(action)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The same click listener instance is handed to every holder this adapter creates.
        return RecommendDetailViewHolder(
            RecommendDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onRecommendClickListener
        )
    }
}
