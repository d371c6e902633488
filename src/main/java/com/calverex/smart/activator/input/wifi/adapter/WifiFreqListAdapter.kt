/*
 * Keeps its own copy of the rows given to setDataList and binds each one to a row view; tapping a
 * row hands that row's bean to onItemClick.
 */
package com.calverex.smart.activator.input.wifi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.databinding.ActivatorRecycleWifiListItemBinding
import com.calverex.smart.activator.input.wifi.presenter.AbsWifiListDataOperator.WifiListItemBean

/** The rows of the Wi-Fi list: name, a 5G tag, a lock for a network with a password, the signal. */
class WifiFreqListAdapter(
    private val context: Context,
    private val onItemClick: (WifiListItemBean) -> Unit
) : RecyclerView.Adapter<WifiFreqListAdapter.ViewHolder>() {

    private val dataList = mutableListOf<WifiListItemBean>()

    class ViewHolder(val binding: ActivatorRecycleWifiListItemBinding) : RecyclerView.ViewHolder(binding.root)

    /** A null list shows no rows. */
    fun setDataList(list: List<WifiListItemBean>?) {
        // The whole list is replaced and every row redrawn; an empty or null list clears the
        // screen.
        dataList.clear()
        list?.let { dataList.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ActivatorRecycleWifiListItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        holder.binding.tvWifiName.text = item.ssid
        // wifiType 2 is the same value the frequency presenter treats as a 5 GHz network.
        holder.binding.tv5gTag.visibility = if (item.wifiType == 2) View.VISIBLE else View.GONE
        // INVISIBLE keeps the lock's space, so rows without a lock still line up.
        holder.binding.iconLock.visibility = if (item.needWifiPwd) View.VISIBLE else View.INVISIBLE
        holder.binding.iconWifi.setImageResource(
            when {
                // A level of 3 or more shows three bars and 2 shows two. Anything lower, such as 0
                // or a negative value, shows one.
                item.signalStrengthLevel >= 3 -> R.drawable.net_pool_wifi_dark_3
                item.signalStrengthLevel >= 2 -> R.drawable.net_pool_wifi_dark_2
                else -> R.drawable.net_pool_wifi_dark_1
            }
        )
        // The listener captures this bound item, so a recycled holder gets a fresh listener on
        // each bind.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }
}
