package com.calverex.smart.paneltab.api

import android.os.Bundle
import com.calverex.smart.sdk.bean.UiInfo

/** Makes the container fragment of one kind of device or group panel. */
interface IPanelTabFragment {
    fun createOrGetPanelFragment(
        devId: String?,
        groupId: Long,
        uiInfo: UiInfo,
        parameter: Bundle?,
        listener: IPanelTabFragLifecycle?
    ): IContainerFragment?

    /** The UiInfo type this maker serves. */
    fun getPanelType(devId: String?, groupId: Long): String
}
