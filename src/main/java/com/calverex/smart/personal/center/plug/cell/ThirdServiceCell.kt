/*
 * Shows the full third-party service section using its own inflated layout, fed by a
 * ThirdServiceConfig. Registration in onCreate lets onTabEnter start a cache load plus a network
 * request, and each completed load triggers updateCell. onBindViewHolder passes the holder a
 * ThirdVoiceServiceBean built from the current config data. The list, the active flag and the
 * single or multiple layout type are therefore decided at bind time.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.PersonalCenterTabListenerManager
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.personal.center.plug.cell.base.BaseArcherCell
import com.calverex.smart.personal.center.plug.plug.ThirdServiceViewHolder

@ArcherCell(name = "personal_center_third_service", type = CellType.DEFAULT)
class ThirdServiceCell : BaseArcherCell<ThirdServiceViewHolder>(), ITabChangeListener {

    // Refreshes this cell whenever the third-party service data changes
    private val config: ThirdServiceConfig by lazy {
        ThirdServiceConfig { updateCell() }
    }

    override fun onCreate(context: Context?) {
        PersonalCenterTabListenerManager.registerTabChangeListener(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ThirdServiceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.personal_item_third_service, parent, false)
        return ThirdServiceViewHolder(view)
    }

    override fun onDestroy() {
        config.onDestroy()
        PersonalCenterTabListenerManager.unregisterTabChangeListener(this)
    }

    override suspend fun show(): Boolean {
        return config.show()
    }

    override fun onBindViewHolder(viewHolder: ThirdServiceViewHolder) {
        viewHolder.update(config.initThirdServiceBean(viewHolder.itemView.context))
    }

    override fun onTabEnter() {
        config.onCreate()
    }

    override fun onTabLeave() {

    }

}
