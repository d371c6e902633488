/*
 * Shows one row per scope entry, where the key is the scope name and the value is its state. The
 * entries are held by an AsyncListDiffer and updated through differ.submitList. Rows count as the
 * same item when their keys match, and their contents match only when both key and value are
 * equal. Each row shows a localized scope title and a status, with 0 shown as agree and any other
 * value as not agree. The divider is hidden on the last row, and clicks are passed to
 * onItemClickListener.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.MiniAppScopeUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.sytanix.R

class SettingPermissionAdapter(val miniAppId: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    public var onItemClickListener: OnItemClickListener? = null

    /**
     * This differ is the only place items are kept: getItemCount and onBindViewHolder both read
     * its current list.
     */
    val differ: AsyncListDiffer<Map.Entry<String, Int>> = AsyncListDiffer(this, DIFF_CALLBACK)

    public interface OnItemClickListener {
        fun onItemClick(view: View, item: Map.Entry<String, Int>, position: Int)
    }

    public override fun getItemCount(): Int {
        return this.differ.getCurrentList().size
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var viewHolder: ViewHolder = holder as ViewHolder
        var item: Map.Entry<String, Int> = this.differ.getCurrentList().get(position)
        var key: String = item.key
        var intValue: Int = item.value
        // The app is looked up again on every bind and may be null. It is passed to
        // getLangStringByKey as it is.
        var miniApp = GZLMiniAppManager.getInstance().findMiniAppById(this.miniAppId)
        viewHolder.statusView.setText(if (intValue == 0) GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SCOPE_SELECT_AGREE") else GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SCOPE_SELECT_NOT_AGREE"))
        viewHolder.titleView.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, MiniAppScopeUtils.getScopeName(key, this.miniAppId)))
        // Visibility 4 hides the divider but keeps its space. For example, with three items, only
        // position 2 hides its divider.
        viewHolder.dividerView.setVisibility(if (position == getItemCount() - 1) 4 else 0)
        // The listener is read when the click happens, so one set after binding still works. The
        // item and position passed are the ones from this bind.
        viewHolder.view.setOnClickListener { view ->
            onItemClickListener?.onItemClick(view, item, position)
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.miniapp_more_setting_permission_item, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        public val titleView: TextView = view.findViewById(R.id.miniapp_tv_permission_title)
        public val statusView: TextView = view.findViewById(R.id.miniapp_tv_permission_status)
        public val dividerView: View = view.findViewById(R.id.miniapp_permission_item_divider)
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Map.Entry<String, Int>> = object : DiffUtil.ItemCallback<Map.Entry<String, Int>>() {
            override fun areContentsTheSame(oldItem: Map.Entry<String, Int>, newItem: Map.Entry<String, Int>): Boolean {
                // A changed state value for the same key makes the row rebind and update its
                // status text.
                return oldItem.key == newItem.key && oldItem.value == newItem.value
            }

            override fun areItemsTheSame(oldItem: Map.Entry<String, Int>, newItem: Map.Entry<String, Int>): Boolean {
                // The key alone identifies a row, so entries with the same key are treated as one
                // moving item.
                return oldItem.key == newItem.key
            }
        }
    }
}
