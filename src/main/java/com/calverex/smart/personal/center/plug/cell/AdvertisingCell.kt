/*
 * Advertising cell for the personal center. It inflates a container layout and, when the
 * advertisement service returns a banner for the "ty_user_center" slot, adds that banner inside
 * the container. show() hides the cell in pad landscape mode or when no advertisement service
 * exists.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.advertisement.api.AbsAdvertisementService
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.DefaultArcherCell
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder

/**
 * @desc: 广告
 */
@ArcherCell(name = "personal_center_advertising", type = CellType.DEFAULT)
internal class AdvertisingCell : DefaultArcherCell() {

  /**
   * Resolved once, on first use, and then shared by onCreateView and show().
   */
  private val advertisementService by lazy {
    serviceOf<AbsAdvertisementService>()
  }

  override fun onCreateView(parent: ViewGroup): View? {
    val advertisingView = LayoutInflater.from(parent.context).inflate(R.layout.personal_item_advertising, parent, false)
    // Only the banner's top padding is replaced, with the section spacing cast to Int. If the
    // service or the banner is null, the bare layout is returned.
    advertisementService?.getADBannerView(advertisingView.context, "ty_user_center")?.also { adBannerView ->
      adBannerView.setPadding(adBannerView.paddingLeft,
          TabCellViewHolder.feature.getSectionSpace(advertisingView.context)
              .toInt(), adBannerView.paddingRight, adBannerView.paddingBottom)
      (advertisingView as? ViewGroup)?.addView(adBannerView)
    }
    return advertisingView
  }

  override suspend fun show(): Boolean = !ThingPadUtil.isPadLandScapeMode() && advertisementService != null

}
