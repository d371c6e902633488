package com.calverex.smart.uibizcomponents.profilePicture.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 成就的信息
 */
@Keep
data class AchievementInfo(
    ///Achievement code
    val code: String,
    //Achievement icon
    val icon: String,
    //Whether the achievement has been obtained
    val isObtain: Boolean,
    //Achievement name
    val name: String,
    //Time the achievement was obtained
    val obtainTime: Long,
    val obtainUrl: String? = "",
    val obtainingDescribe: String? = "",
    val priorityInType: Int,
) : Serializable
