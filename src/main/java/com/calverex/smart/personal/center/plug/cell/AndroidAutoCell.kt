/*
 * Profile entry that opens the Android Auto scene page. show() needs two pack-config flags, both
 * defaulting to false, plus a foreign account. A home-detail observer is registered in onCreate
 * and removed in onDestroy, and it refreshes the cell when the first detail result belongs to the
 * current home. A click sends temporary users to complete their account info. Devices below API 28
 * get a toast instead. Only then does it route, passing a localized title.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.os.Build
import android.view.View
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.GetHomeDetailFirstResultObserver
import com.calverex.smart.family.base.utils.TemporaryUserUtils
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.toast.ThingToast

@ArcherCell(name = "personal_center_android_auto", type = CellType.DEFAULT)
class AndroidAutoCell : PersonalTabCell("personal_center_android_auto"), View.OnClickListener {

  companion object {
    private const val TAG = "AndroidAutoCell"

    const val ACTIVITY_ANDROID_AUTO = "scene_android_auto"

  }

  /**
   * Fires with the first home detail result, which may come from local cache. The cell is redrawn
   * only when that home's id equals the current home id. A missing family service yields a null
   * id, so nothing is updated.
   */
  private val familyDetailObserver = object : GetHomeDetailFirstResultObserver() {
    override fun onResult(homeBean: HomeBean, isLocalCache: Boolean) {
      val absFamilyService = serviceOf<AbsFamilyService>()
      val curFamilyId: Long? = absFamilyService?.getCurrentHomeId()
      val familyId = homeBean.homeId
      val familyName = homeBean.name
      val isAdmin = homeBean.isAdmin
      L.i(
        TAG,
        "onHomeDetailResult, curFamilyId: $curFamilyId. isLocalCache: $isLocalCache, familyId=${familyId}, familyName=$familyName, isAdmin=$isAdmin"
      )

      if (curFamilyId != null && curFamilyId == familyId) {
        getContainerControl().updateCell(this@AndroidAutoCell)
      }
    }
  }

  private fun isGuestUser(): Boolean {
    return TemporaryUserUtils.isTemporaryUser()
  }

  override fun onClick(v: View) {
    if (isGuestUser()) {
      TemporaryUserUtils.toCompleteUserInfo(v.context)
      return
    }
    // API level 28 is Android 9. Older systems get a toast asking them to upgrade, and no
    // navigation happens.
    if (Build.VERSION.SDK_INT < 28) {
      ThingToast.show(v.context, v.context.getString(R.string.car_upgrade_android_version))
      return
    }
    val title = v.context.getString(R.string.profile_car_title_android)
    UrlRouter.execute(
      UrlRouter.makeBuilder(v.context, ACTIVITY_ANDROID_AUTO).putString("title", title)
    )
  }

  override fun onCreate(activity: Context?) {
    super.onCreate(activity)
    // Must be balanced by the unregister call in onDestroy, because the observer calls back into
    // this cell through updateCell.
    serviceOf<AbsFamilyService>()?.registerFirstResultObserver(familyDetailObserver)
  }

  override fun onDestroy() {
    super.onDestroy()
    serviceOf<AbsFamilyService>()?.unregisterFirstResultObserver(familyDetailObserver)
  }

  override suspend fun show(): Boolean {
    val isSupportScene = PackConfig.staticValueBoolean("is_scene_support", false)
    val isSupportAndroidAuto =
      PackConfig.staticValueBoolean("is_support_carplay_and_auto", false)
    val isForeignAccount = ThingBaseSdk.isForeignAccount();
    LogUtils.logInfoFlag("isForeignAccount: ", TAG, isForeignAccount)
    return isSupportScene && isSupportAndroidAuto && isForeignAccount
  }

  /**
   * The label reuses the string that onClick passes as the route title. Both plain and color icons
   * are set, and the cell itself becomes the row's click listener.
   */
  override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
    val item = viewHolder.itemView.context.getString(R.string.profile_car_title_android)
    viewHolder.update(
      TabCellBean().apply {
          text = item
          setIconResId(R.drawable.icon_personal_android_auto)
          setColorIconResId(R.drawable.icon_personal_android_auto6)
      }
    )
    viewHolder.itemView.setOnClickListener(this)
  }
}
