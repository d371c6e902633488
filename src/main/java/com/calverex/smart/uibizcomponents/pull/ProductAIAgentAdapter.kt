/*
 * Shows AI agent entries in a RecyclerView, each row as a name and a remote image, and passes a
 * tapped row's bean to a listener set after construction. One alpha value, shared by all rows,
 * dims both the image and the name, and changing it rebinds every row.
 */
package com.calverex.smart.uibizcomponents.pull

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.panel.common.ai.ProductAIAgentInfoBean

class ProductAIAgentAdapter(
    private val context: Context?, private val aiInfoList: ArrayList<ProductAIAgentInfoBean>, private val deviceId: String, private val pid: String) :
    RecyclerView.Adapter<ProductAIAgentAdapter.ViewHolder>() {
    private var itemClickListener: ItemClickListener? = null

    /**
     * Starts at 0.3, so rows are drawn dimmed until updateImageAlpha sets another value.
     */
    private var imageAlpha:Float = 0.3f

    interface ItemClickListener {
        fun onItemClick(data: ProductAIAgentInfoBean)
    }
    override fun getItemCount(): Int {
        return aiInfoList.size
    }
    /**
     * Until this is called, taps on a row do nothing, because the click handler calls the listener
     * through a null-safe call.
     */
    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ai_info, parent, false)
        return ViewHolder(view)
    }

    fun updateImageAlpha(alpha:Float){
        imageAlpha = alpha
        // Every row is rebound so the new alpha also reaches views already on screen.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
         val bean =  aiInfoList[position]
        holder.tvAIName.text = bean.name

        // A null or empty icon skips loading and clears the view's current image.
        if (bean.icon?.isNotEmpty() == true) {
            holder.ivAI.setImageURI(bean.icon)
        } else {
            holder.ivAI.setImageURI(null as String?)
        }

        holder.tvAIName.alpha = imageAlpha
        holder.ivAI.alpha = imageAlpha

        // The handler is set again on each bind, so a recycled row reports the bean it now shows,
        // not one it showed before.
        holder.aiRoot.setOnClickListener {
            itemClickListener?.onItemClick(bean)
        }
    }
    /**
     * Looks up the three views once per inflated row; the layout must contain ivAI, tvAIName and
     * aiRoot, or construction fails.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAI: SimpleDraweeView = itemView.findViewById(R.id.ivAI)
        val tvAIName: TextView = itemView.findViewById(R.id.tvAIName)
        val aiRoot: View = itemView.findViewById(R.id.aiRoot)
    }


}
