/*
 * Holds one drying plan: its cover image, wind speed, temperature and duration. judge() only
 * reports the stored judgeValue flag. compareTo sorts plans in ascending order.
 */
package com.sytanix.basesdk.product.dryingbox.bean

import com.sytanix.baselib.interf.Judgable
import java.io.Serializable

data class DryStrategy(
    val id: String,
    var name: String,
    /**
     * 封面图文件ID
     */
    var avatar_file_uuid: String,
    /**
     * 封面图链接
     */
    var avatar_url: String,
    /**
     * 风速
     */
    var wind_speed: Int,
    /**
     * 温度
     */
    var temperature: Int,
    /**
     * 时长
     */
    var duration: Int,
    var order: Int = 0,
    val is_default: Boolean = false,
    override var judgeValue: Boolean = false
) : Serializable, Judgable,
    Comparable<DryStrategy> {
    override fun judge(): Boolean {
        return judgeValue
    }

    override fun compareTo(other: DryStrategy): Int {
        // Subtracts the order values, so a negative result puts this plan first; for example, 2 -
        // 5 = -3.
        return order - other.order
    }
}
