package com.calverex.smart.ota.ui.kit.view.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.DevUIItem
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean

/**
 * The device upgrade list: gateway name headers (view type 1, kept on top by the sticky
 * decoration) and device rows (view type 0). A row's upgrade button hands its device to
 * [onUpgrade]; in optional mode the rows carry check boxes and build the batch selection.
 */
class DevUpgradeListAdapter(private val onUpgrade: (UpgradeDevUIBean) -> Unit) :
    ListAdapter<DevUIItem, RecyclerView.ViewHolder>(DevUpgradeUIBeanDiffCallback()) {

    private var onItemClick: ((String) -> Unit)? = null
    private var onSelectClick: ((Int) -> Unit)? = null
    private var optional = false
    private var allDevList: List<UpgradeDevUIBean> = emptyList()
    private var allDevDisplayUIList: List<DevUIItem> = emptyList()
    private val selectedDevIds = LinkedHashSet<String>()

    val selectCount: Int
        get() = selectedDevIds.size

    /** The ids of the devices picked for a batch upgrade, in the order they were picked. */
    val selectedItems: List<String>
        get() = ArrayList(selectedDevIds)

    fun setOnItemClick(listener: (String) -> Unit) {
        onItemClick = listener
    }

    fun setSelectClick(listener: (Int) -> Unit) {
        onSelectClick = listener
    }

    fun setOptional(optional: Boolean) {
        this.optional = optional
    }

    fun setAllDevList(list: List<UpgradeDevUIBean>) {
        allDevList = list
        // A device that left the list, or can no longer join a batch, leaves the selection.
        val selectable = list.filter { it.selected == 1 }.map { it.devId }.toSet()
        if (selectedDevIds.retainAll(selectable)) onSelectClick?.invoke(selectCount)
    }

    fun setAllDevDisplayUIList(list: List<DevUIItem>) {
        allDevDisplayUIList = list
    }

    /**
     * Selects every device that can join a batch upgrade, or clears the selection, and returns the
     * list to display again.
     */
    fun setSelectAll(selectAll: Boolean): List<DevUIItem> {
        selectedDevIds.clear()
        if (selectAll) {
            allDevList.filter { it.selected == 1 }.forEach { selectedDevIds.add(it.devId) }
        }
        onSelectClick?.invoke(selectCount)
        return ArrayList(allDevDisplayUIList)
    }

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is DevUIItem.GwNameItem) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) {
            GwNameViewHolder(inflater.inflate(R.layout.ota_item_gw_name, parent, false))
        } else {
            UpgradeDevViewHolder(inflater.inflate(R.layout.ota_item_upgrade_dev, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is DevUIItem.GwNameItem -> (holder as GwNameViewHolder).tvGwName.text = item.data.gwName
            is DevUIItem.UpgradeDevItem -> bindDevice(holder as UpgradeDevViewHolder, item.data)
        }
    }

    private fun bindDevice(holder: UpgradeDevViewHolder, bean: UpgradeDevUIBean) {
        holder.tvDevName.text = bean.devName
        val selectable = bean.selected == 1
        holder.cbSelect.visibility = if (optional) View.VISIBLE else View.GONE
        holder.cbSelect.isEnabled = selectable
        holder.cbSelect.isChecked = selectedDevIds.contains(bean.devId)
        holder.btnUpgrade.visibility = if (optional) View.GONE else View.VISIBLE
        holder.btnUpgrade.setOnClickListener { v ->
            UpgradeDevViewHolder.onUpgradeDevClick(bean, this, holder, v)
        }
        holder.itemView.setOnClickListener {
            if (!optional) {
                onItemClick?.invoke(bean.devId)
            } else if (selectable) {
                if (!selectedDevIds.remove(bean.devId)) selectedDevIds.add(bean.devId)
                holder.cbSelect.isChecked = selectedDevIds.contains(bean.devId)
                onSelectClick?.invoke(selectCount)
            }
        }
    }

    class GwNameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvGwName: TextView = itemView.findViewById(R.id.ota_tv_gw_name)
    }

    class UpgradeDevViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDevName: TextView = itemView.findViewById(R.id.ota_tv_dev_name)
        val cbSelect: CheckBox = itemView.findViewById(R.id.ota_cb_select)
        val btnUpgrade: TextView = itemView.findViewById(R.id.ota_btn_upgrade)

        companion object {
            /** The row's upgrade button: hands the row's device to the adapter's upgrade handler. */
            @JvmStatic
            fun onUpgradeDevClick(
                bean: UpgradeDevUIBean,
                adapter: DevUpgradeListAdapter,
                holder: UpgradeDevViewHolder,
                v: View
            ) {
                adapter.onUpgrade(bean)
            }
        }
    }
}
