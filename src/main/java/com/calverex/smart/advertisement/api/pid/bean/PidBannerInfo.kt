package com.calverex.smart.advertisement.api.pid.bean

import java.io.Serializable

/**
 * Every field is nullable, so readers must handle any of them being absent.
 */
data class PidBannerInfo(
    val index: Int?,
    //底图
    val image: String?,
    //视频
    val video: String?,
    //视频缩略图
    val videoScreenshot: String?,
    //视频标题
    val videoTitle: String?,
    //视频描述
    val videoDesc: String?,
    //访问方式
    val accessType: Int?,
    //访问链接
    val accessUrl: String?,
    //分类编码
    val categoryCode: String?,
    //小程序id
    val miniAppId: String?,
) : Serializable
