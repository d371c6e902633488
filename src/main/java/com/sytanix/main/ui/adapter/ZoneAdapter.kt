/*
 * Shows each Zone's name and UTC offset with a CheckBox whose state comes from judge(). No check
 * listener is set, so the box only displays the selection that the Zone reports.
 */
package com.sytanix.main.ui.adapter

import android.content.Context
import android.widget.CheckBox

import com.sytanix.basesdk.system.bean.Zone
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.main.R

class ZoneAdapter(mContext: Context, list: ArrayList<Zone>) :
        CommonAdapter<Zone>(mContext, list, R.layout.item_zone) {

    override fun bindData(holder: ViewHolder, data: Zone, position: Int) {
        holder.setText(R.id.tvZone, data.name.toString())

        holder.setText(R.id.tvTime, data.utc_offset)

        (holder.getView(R.id.cbSelect) as CheckBox).isChecked = data.judge()
    }
}
