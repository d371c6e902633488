package com.sytanix.basesdk.utils

import com.sytanix.baselib.autoservice.SdkInterface

/** The brand SDK's answer to the list screens (registered in META-INF/services): which requests are list requests. */
class SdkInterfaceImpl : SdkInterface {
    override fun isListAction(actionType: String): Boolean = SdkGlobalManager.instance.isListActionType(actionType)
}
