/*
 * Shows AI agents as rows with an icon and a name, dims both to one shared alpha, and reports a
 * tapped row's agent to a single optional listener. The list is held by reference, so its size and
 * items are read fresh at each count and bind, and callers that change it must notify the adapter
 * themselves.
 */
package com.calverex.smart.panel.common.ai

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.panel.commons.R

internal class ProductAIAgentAdapter(
    private val context: Context?,
    private val aiInfoList: MutableList<ProductAIAgentInfoBean>
) : RecyclerView.Adapter<ProductAIAgentAdapter.ViewHolder>() {
    private var itemClickListener: ItemClickListener? = null

    /**
     * Rows start dimmed at 0.3; updateImageAlpha replaces this value for every row at once.
     */
    private var imageAlpha: Float = 0.3f

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAI: SimpleDraweeView = itemView.findViewById(R.id.ivAI)
        val tvAIName: TextView = itemView.findViewById(R.id.tvAIName)
        val aiRoot: View = itemView.findViewById(R.id.aiRoot)
    }

    override fun getItemCount(): Int {
        return aiInfoList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ai_info, parent, false)
        return ViewHolder(view)
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateImageAlpha(alpha: Float) {
        this.imageAlpha = alpha
        // Every row is rebound because the alpha applies to all of them, not to particular changed
        // items.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val aiInfo = aiInfoList[position]
        holder.tvAIName.text = aiInfo.name
        // A null or empty icon makes no image request and clears the view's current image.
        if (aiInfo.icon.isNullOrEmpty().not()) {
            holder.ivAI.setImageURI(aiInfo.icon)
        } else {
            holder.ivAI.setImageURI(null as String?)
        }
        holder.tvAIName.alpha = imageAlpha
        holder.ivAI.alpha = imageAlpha
        // The listener is looked up at click time, so setting it after binding still takes effect;
        // with no listener set, taps do nothing.
        holder.aiRoot.setOnClickListener { itemClickListener?.onItemClick(aiInfo) }
    }

    interface ItemClickListener {
        fun onItemClick(data: ProductAIAgentInfoBean)
    }
}
