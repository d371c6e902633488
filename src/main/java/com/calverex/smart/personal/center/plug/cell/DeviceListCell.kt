/*
 * Profile entry for the sub-device list, shown only outside pad landscape layouts and when
 * PersonalCore reports device-list support. A click is tracked first, then goes to the custom link
 * if one is set, or else to the "sub_device_list" route.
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

@ArcherCell(name = "personal_center_device_list", type = CellType.DEFAULT)
class DeviceListCell : PersonalTabCell("personal_center_device_list"), View.OnClickListener {

  companion object {
    const val ACTIVITY_SUB_DEVICE_LIST = "sub_device_list"
  }

  override fun onClick(v: View) {
    trackMenuEvent("deviceList", null)
    // The return inside let leaves onClick, so the default route runs only when customLink is
    // null.
    customLink?.let {
      UrlRouter.execute(v.context, it)
      return
    }
    UrlRouter.execute(UrlRouter.makeBuilder(v.context, ACTIVITY_SUB_DEVICE_LIST))
  }

  override suspend fun show(): Boolean {
    return !LargeScreen.showAsPadLandScape(MicroContext.getApplication()) && PersonalCore.isSupportDeviceList()
  }

  /**
   * Label, icon and color icon come from this plugin's resources. The cell registers itself as the
   * row's click listener, replacing any earlier listener.
   */
  override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
    viewHolder.update(TabCellBean().apply {
      text = viewHolder.itemView.context.getString(R.string.thing_device_list_entry)
      iconResId = R.drawable.personal_icon_device_list
      colorIconResId = R.drawable.personal_icon_device_list6
    })
    viewHolder.itemView.setOnClickListener(this)
  }

}
