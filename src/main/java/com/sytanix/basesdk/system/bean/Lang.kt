/*
 * Serializable language entry carrying a mutable judgeValue flag.
 */
package com.sytanix.basesdk.system.bean

import com.sytanix.baselib.interf.Judgable
import java.io.Serializable

data class Lang(
    val id: Int,
    val key: String,
    val name: String,
    val native_name: String,
    override var judgeValue: Boolean
) : Serializable, Judgable {
    /**
     * Returns whatever judgeValue currently holds, so reassigning it changes the result.
     */
    override fun judge(): Boolean = judgeValue
}
