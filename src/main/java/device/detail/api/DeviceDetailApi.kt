/*
 * Names the endpoints DeviceDetailManagerImpl calls through this Business subclass. The last two
 * serve the sharing owner lookup and removal, and the others serve device-detail queries.
 */
package device.detail.api

import com.calverex.smart.android.network.Business

class DeviceDetailApi: Business() {
    @JvmField val thirdPartyInfoApi = "m.voice.app.third.party.info"
    @JvmField val shareResourcesPermitApi = "thing.m.share.resources.permit"
    @JvmField val subDeviceShowSwitchApi = "thing.m.virtual.sub.device.show.switch"
    @JvmField val mallSiteAccessApi = "thing.mall.public.app.site.access"
    @JvmField val instructionsVisibleApi = "thing.m.instructions.entrance.visible"

    @JvmField val sharerResOwnerFindApi = "thing.m.sharing.sharer.resowner.find"
    @JvmField val removeShareResApi = "thing.m.sharing.sharer.remove.res"
}
