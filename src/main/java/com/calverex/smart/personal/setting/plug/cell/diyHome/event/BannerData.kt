/*
 * Mutable data class that pairs two url strings with a visibility flag.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.event

data class BannerData(
    var url:String,
    var bannerImgUrl:String,
    var isShow: Boolean
    )
