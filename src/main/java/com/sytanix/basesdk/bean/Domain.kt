/*
 * Describes one server endpoint; compareTo orders by ascending priority, so sorting puts priority
 * 1 before 5 because 1 - 5 is negative.
 */
package com.sytanix.basesdk.bean

import java.io.Serializable

data class Domain(
    /**
     * 服务器域名
     */
    val svr_domain: String,
    /**
     * 服务器ipv4
     */
    val svr_ipv4: String,
    /**
     * 服务器ipv6
     */
    val svr_ipv6: String,
    /**
     * 协议
     */
    val protocols: String,
    /**
     * 优先级
     */
    val priority: Int,

    var regionCode: String?
) : Comparable<Domain>, Serializable {
    override fun compareTo(other: Domain): Int {
        return priority - other.priority
    }
}
