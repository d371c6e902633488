/*
 * Shows a single third-party service row whose visibility and click target come from a
 * ThirdServiceConfig. onCreate registers the cell for tab changes. Entering the tab makes the
 * config load cached data and then request fresh data, and each load calls updateCell so show is
 * evaluated again. onDestroy releases the config and unregisters the listener, so the cell stops
 * receiving tab callbacks.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.view.View
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.PersonalCenterTabListenerManager
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.center.plug.util.ThirdServiceUtils

@ArcherCell(name = "personal_simple_third_service", type = CellType.DEFAULT)
class SimpleThirdServiceCell :
    PersonalTabCell("personal_simple_third_service"), ITabChangeListener, View.OnClickListener {

    // Refreshes this cell whenever the third-party service data changes
    private val config: ThirdServiceConfig by lazy {
        // The config is created lazily on first access. The lambda runs after a non-empty cache
        // load and after both a successful and a failed request.
        ThirdServiceConfig { updateCell() }
    }

    override fun onClick(v: View) {
        // Temporary users are sent to complete their account details instead of the service page.
        // isActiveService is null until the config has cached or fetched data.
        if (ThirdServiceUtils.isTemporaryUser()) {
            ThirdServiceUtils.gotoCompleteUserInfoViewController(v.context)
            return
        }
        ThirdServiceUtils.jumpMoreService(config.mServiceMoreBean?.isActiveService, v.context)
    }

    override fun onCreate(context: Context?) {
        PersonalCenterTabListenerManager.registerTabChangeListener(this)
    }

    override fun onDestroy() {
        config.onDestroy()
        PersonalCenterTabListenerManager.unregisterTabChangeListener(this)
    }

    override suspend fun show(): Boolean {
        // This stays false until the config holds at least one converted service.
        return config.show()
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val itemData = TabCellBean()
        itemData.text =
            viewHolder.itemView.context.getString(R.string.more_service_thirdparty_service)
        itemData.iconResId = R.drawable.personal_icon_third_service
        itemData.colorIconResId = R.drawable.personal_icon_third_service6
        viewHolder.update(itemData)
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onTabEnter() {
        config.onCreate()
    }

    override fun onTabLeave() {

    }

}
