/*
 * Holds one selectable server address: the defaults for name and address switch between production
 * and internal test depending on SdkGlobalManager.isPublish, and judge() just returns judgeValue.
 */
package com.sytanix.basesdk.bean

import com.sytanix.baselib.interf.Judgable
import com.sytanix.basesdk.utils.SdkGlobalConst
import com.sytanix.basesdk.utils.SdkGlobalManager
import java.io.Serializable

data class ConfigUrl(

    val name: String = if(SdkGlobalManager.instance.isPublish) {
        "生产环境"
    } else {
        "内网测试环境"
    },
    var countryCode: String = "",
    var address: String = SdkGlobalConst.getDefaultAddress(name),
    override var judgeValue: Boolean = false
) : Judgable, Serializable {
    var h5_url_enable = false
    var h5_url = ""

    override fun judge(): Boolean {
        return judgeValue
    }
}
