/*
 * Profile entry listing Google Home devices. show() asks the Google Home device service whether
 * the feature is supported and asks the login plugin whether the user is temporary. A missing
 * service counts as false in both checks. The cell therefore appears only for a non-temporary user
 * with support. A click always opens the "google_home_dev_List" route, with no custom-link
 * override.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.View
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.google.home.api.AbsGoogleHomeDeviceService
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder

@ArcherCell(name = "personal_center_gha_device", type = CellType.DEFAULT)
class GHADeviceCell : PersonalTabCell("personal_center_gha_device"), View.OnClickListener {

  companion object {
    private const val TAG = "GHADeviceCell"
  }

  override fun onClick(v: View) {
    UrlRouter.execute(
      UrlRouter.makeBuilder(v.context, "google_home_dev_List")
    )
  }

  override suspend fun show(): Boolean {
    val absGoogleHomeDeviceService = serviceOf<AbsGoogleHomeDeviceService>()
    val isSupportGHA = absGoogleHomeDeviceService?.isSupportGHA() ?: false
    // 临时用户需要隐藏
    val isTemporaryUser = serviceOf<AbsLoginPlugService>()?.isTemporaryUser ?: false
    L.i(TAG, "isSupportGHA：$isSupportGHA，isTemporaryUser:$isTemporaryUser")
    // For example, support true and temporary false gives true. A missing login service counts as
    // not temporary, so the support flag alone then decides.
    return !isTemporaryUser && isSupportGHA
  }

  /**
   * The label and both icon resources are fixed. Only the click listener ties the row back to this
   * cell.
   */
  override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
    val item = viewHolder.itemView.context.getString(R.string.profile_gha_device_title)
    viewHolder.update(
      TabCellBean().apply {
          text = item
          setIconResId(R.drawable.icon_personal_gha_device)
          setColorIconResId(R.drawable.icon_personal_gha_device6)
      }
    )
    viewHolder.itemView.setOnClickListener(this)
  }

}
