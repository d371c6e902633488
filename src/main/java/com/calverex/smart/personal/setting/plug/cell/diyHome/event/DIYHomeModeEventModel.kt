/*
 * Groups the banner, mode, sub-switch and experience-rights states with a list of ProRightDataBean
 * entries into one mutable data class.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.event

import com.calverex.smart.personal.core.bean.ProRightDataBean

/**
 * The add-home, quick-control and room-tab fields reuse DiyModeSubData, so each carries its own
 * show and open flags.
 */
data class DIYHomeModeEventModel(
    var bannerData: BannerData,
    var diyMode: DiyModeData,
    var diyModeAddHome: DiyModeSubData,
    var diyModeQuickControl:DiyModeSubData,
    var diyExperienceRightsData: DiyExperienceRightsData,
    var diyModeRoomTab:DiyModeSubData,
    var proRightList:List<ProRightDataBean>
   )
