/*
 * Adapts a ThingHomeDeviceCard2 to IDeviceCardDescriber by handing out the card's child views and
 * the grid card feature bean for the card's component name. The status, room and divider views
 * come from the card's center status view, so they are null when that view is absent.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import com.calverex.smart.uibizcomponents.home.devicecard.api.IDeviceCardDescriber
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceGridCardFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

internal open class GridCardDescriber(private val card: ThingHomeDeviceCard2) :
    IDeviceCardDescriber {

    /**
     * The bean is loaded on first use, and UIConfigUtil must return one for this component name,
     * or the !! makes that first access throw.
     */
    private val feature: HomeDeviceGridCardFeatureBean by lazy {
        UIConfigUtil.getFeatureBean(
            getComponentName(),
            HomeDeviceGridCardFeatureBean::class.java
        )!!
    }

    override fun getFeatureBean(): HomeDeviceGridCardFeatureBean = feature

    /**
     * The component name is read from the card on every call, while the feature bean keeps the
     * name seen on first access.
     */
    override fun getComponentName(): String = card.componentName

    override fun getDeviceNameView(): ThingTextView? = card.deviceNameView

    override fun getGroupIconView(): ThingTextView? = card.groupIconView

    override fun getOfflineView(): ThingTextView? = card.offlineView

    override fun getRoomNameView(): ThingTextView? = card.deviceCenterStatusView?.roomNameView

    override fun getStatusView(): ThingTextView? = card.deviceCenterStatusView?.statusView

    override fun getSwitchOnView(): ThingTextView? = card.openView

    override fun getSwitchOffView(): ThingTextView? = card.closeView

    override fun getArrowView(): ThingTextView? = card.functionArrowView

    override fun getDeviceImageView(): ThingImageView? = card.deviceImageView

    override fun getSwitchCompatView(): ThingImageView? = card.switchCompact

    override fun getHideTagDividerView(): ThingTextView? = card.deviceCenterStatusView?.dividerViewfirst

    override fun getDividerView(): ThingTextView? = card.deviceCenterStatusView?.dividerView

    override fun getHideTagImagerView(): ThingImageView? = card.deviceCenterStatusView?.imvIsHide

    override fun getSwitchView(): ThingTextView? = card.switchView

}
