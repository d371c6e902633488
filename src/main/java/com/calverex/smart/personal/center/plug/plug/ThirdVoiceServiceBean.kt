/*
 * A text list item that carries one service entry's name, icon address, nested service list,
 * third-party type and active flag, with equality and hashing based on these five fields only and
 * not on anything inherited from TextBean.
 */
package com.calverex.smart.personal.center.plug.plug

import com.calverex.smart.personal.core.bean.SingleServiceBean
import com.calverex.smart.uispec.list.plug.text.TextBean

/**
 *
 * The Bean is used to transfer service data
 *
 */
class ThirdVoiceServiceBean : TextBean() {
    var itemName: String? = null

    var iconUrl: String? = null

    var list: List<SingleServiceBean>? = null
    /**
     * Starts as NONE rather than null, so equals and hashCode can use type without null checks.
     */
    var type: ThirdType = ThirdType.NONE

    var isActiveService: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ThirdVoiceServiceBean

        if (itemName != other.itemName) return false
        if (iconUrl != other.iconUrl) return false
        // List equality is order-sensitive and compares elements with their own equals.
        if (list != other.list) return false
        if (type != other.type) return false
        if (isActiveService != other.isActiveService) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0, which keeps the hash consistent with equals.
        var result = itemName?.hashCode() ?: 0
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (list?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + isActiveService.hashCode()
        return result
    }
}
