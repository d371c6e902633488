/*
 * Profile entry for home management. show() resolves a dynamic link config for the family manager,
 * with the "family_manage" route URI as the default, and stores the result in linkFamily. onClick
 * reads that stored link, so the route depends on show() having run. The label comes from the base
 * module's strings, while the icons come from this plugin.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.center.plug.RouterConstants
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig

@ArcherCell(name = "personal_center_family", type = CellType.DEFAULT)
class FamilyCell : PersonalTabCell("personal_center_family"), View.OnClickListener {
  companion object {
    const val ACTIVITY_FAMILY_MANAGE = "family_manage"
  }

  /**
   * Null until show() assigns it. A null or empty link makes onClick return without routing.
   */
  private var linkFamily: LinkBean? = null

  override fun onClick(v: View) {
    // Tracking happens before any link check, so every click is recorded even when nothing opens.
    trackMenuEvent("family", "12CcnbbvnPSaJjkkhgLba")
    customLink?.let {
      UrlRouter.execute(v.context, it)
      return
    }
    if (linkFamily?.link.isNullOrEmpty()) {
      return
    }
    UrlRouter.execute(v.context, linkFamily?.link)
  }

  override suspend fun show(): Boolean {
    linkFamily = PersonalCore.dynamicLinkConfig(
      PersonalLinkConfig.FAMILY_MANAGER,
      RouterConstants.getUri(ACTIVITY_FAMILY_MANAGE)
    )
    // Needs a non-null config whose isShow flag is true, plus home-manager support. The !! is
    // reached only after the null check has passed.
    return linkFamily != null && linkFamily!!.isShow && PersonalCore.isSupportHomeManager()
  }

  override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
    viewHolder.update(
      TabCellBean().apply {
        text = viewHolder.itemView.context.getString(R.string.family_manage)
        iconResId = com.calverex.smart.personal.center.plug.R.drawable.personal_icon_family
        colorIconResId = com.calverex.smart.personal.center.plug.R.drawable.personal_icon_family6
      }
    )
    viewHolder.itemView.setOnClickListener(this)
  }

  /**
   * Overrides the inherited flag with false for this cell.
   */
  override val justUpdateCellOnCreate = false
}
