/*
 * Mutable data class that holds a visibility flag plus hint and status strings.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.event

data class DiyExperienceRightsData(
    var isShow: Boolean,
    var experienceHint:String,
    var experienceStatus:String
)
