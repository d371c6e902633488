package com.calverex.smart.space.api.bean

import java.io.Serializable

/**
 * 智能空间通用卡片数据类
 * @param spaceName 卡片名字（如空间名字）
 * @param spaceId 卡片空间id
 * @param areaCode 空间下的区域编号
 * @param areaName 空间下的区域名字
 * @param videoDevIds 空间下的视频设备ID列表，支持多个视频设备
 */
data class CardData(
    val roomId: Long?,
    val spaceName: String?,
    val spaceId: String?,
    val areaCode: String? = "",
    val areaName: String? = "",
    // 视频设备ID列表，支持多个视频设备
    val videoDevIds: List<String>? = null
) : Serializable
