/*
 * Holds one time zone entry: an id and identifier, a UTC offset string, and labels in three
 * languages.
 */
package com.sytanix.basesdk.system.bean

import com.sytanix.baselib.interf.Judgable
import java.io.Serializable

data class Zone(
    val id: Int,
    val identifier: String,
    val name: String? = null,
    val utc_offset: String,
    val zh_cn: String,
    val zh_tw: String,
    val en: String,
    override var judgeValue: Boolean,
) : Serializable, Judgable {
    /**
     * Returns the mutable judgeValue field as it stands, so changing that field changes what
     * judge() reports.
     */
    override fun judge(): Boolean = judgeValue
}
