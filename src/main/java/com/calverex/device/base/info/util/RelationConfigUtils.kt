package com.calverex.device.base.info.util

import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil

/** The edit screen's view of the app's home settings. */
object RelationConfigUtils {
    /** Whether the app manages homes (and so rooms a device can be put in). */
    @JvmStatic
    fun isSupportHomeManager(): Boolean = FamilyConfigUtil.isSupportHomeManager()
}
