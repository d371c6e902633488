/*
 * Bundles the inputs for a unified recommend refresh: only gid and source are required, while
 * size, withAdded and devId default to 10, false and null.
 */
package com.calverex.smart.scene.core.domain.recommend

import androidx.annotation.Keep

@Keep
data class RefreshRecommendListParams(
    /** 家庭ID */
    val gid: Long,
    /** 推荐场景集的推荐位ID */
    val source: String,
    /** 获取size个推荐场景，默认获取10个 */
    val size: Int = 10,
    /** 是否获取已添加到常用中的场景，默认为false不返回 */
    val withAdded: Boolean = false,
    /** 设备dev id */
    val devId: String? = null
)
