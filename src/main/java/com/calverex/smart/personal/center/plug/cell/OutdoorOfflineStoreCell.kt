/*
 * An outdoor offline store entry for the personal-center tab, hidden in pad landscape layout and
 * when the core reports no support. A click opens a configured custom link if one is set,
 * otherwise the offline store setting route. Binding fills a TabCellBean with fixed text and icons
 * and makes the cell its own click listener.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.View
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.core.PersonalCore

@ArcherCell(name = "personal_center_outdoor_offline_store", type = CellType.DEFAULT)
class OutdoorOfflineStoreCell : PersonalTabCell("personal_center_outdoor_offline_store"), View.OnClickListener {

    override fun onClick(view: View) {
        trackMenuEvent("outdoorOfflineStore", null)
        val customLink = customLink
        if (customLink != null) {
            UrlRouter.execute(view.context, customLink)
            return
        }
        // Route key defined in the companion object, opened with no extra bundle.
        UrlRouter.execute(UrlRouter.makeBuilder(view.context, ACTIVITY_OUTDOOR_OFFLINE_STORE_ENTRY))
    }

    override suspend fun show(): Boolean {
        // Both conditions must hold: the pad landscape check is evaluated first, so the core
        // support check runs only when that layout is not in use.
        return !LargeScreen.showAsPadLandScape(MicroContext.getApplication()) &&
                PersonalCore.isSupportOutdoorOfflineStore()
    }

    override val justUpdateCellOnCreate: Boolean
        get() = false

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val tabCellBean = TabCellBean().apply {
            text = viewHolder.itemView.context.getString(R.string.thing_outdoor_offline_store)
            iconResId = R.drawable.personal_icon_outdoor_offline_store
            colorIconResId = R.drawable.personal_icon_outdoor_offline_store6
        }
        viewHolder.update(tabCellBean)
        viewHolder.itemView.setOnClickListener(this)
    }

    companion object {
        const val ACTIVITY_OUTDOOR_OFFLINE_STORE_ENTRY = "outdoor_offline_store_setting"
    }

}
