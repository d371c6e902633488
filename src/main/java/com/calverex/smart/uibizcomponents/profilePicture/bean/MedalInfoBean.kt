/*
 * Serializable holder pairing a list of achievement records with a separate total count.
 */
package com.calverex.smart.uibizcomponents.profilePicture.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
/**
 * 勋章信息
 */
data class MedalInfoBean(
    val achievementInfoList: List<AchievementInfo>,
    val allCount: Int,
) : Serializable
