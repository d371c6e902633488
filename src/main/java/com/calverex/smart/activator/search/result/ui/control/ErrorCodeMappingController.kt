package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ErrorInfoBean
import com.calverex.smart.api.MicroContext

/**
 * The text a failed activation shows for its failure code: the activator failure page and the
 * device list read the title, the display type and the checks to offer from here.
 */
object ErrorCodeMappingController {

    /** The code the failure page reads when its arguments carry none. */
    private const val NO_CODE = "-1"

    /**
     * Without a code only the title shows (display type 1); with one, the code shows beside the
     * title (display type 2). A 4G gateway's failure titles the gateway's unknown failure and
     * offers the checks the search failure page gives it: reset and retry, then ask the service.
     */
    @JvmStatic
    @JvmOverloads
    fun getErrorInfoByCode(errorCode: String?, linkmode: Int = -1): ErrorInfoBean {
        val context = MicroContext.getApplication()
        return ErrorInfoBean(errorCode).apply {
            displayType = if (errorCode.isNullOrEmpty() || errorCode == NO_CODE) 1 else 2
            if (linkmode == ConfigModeEnum.THING_4G_GW.type) {
                errorTitle = context.getString(R.string.activate_4ggateway_failure_unkown_1)
                errorContents = listOf(
                    ErrorInfoBean.ErrorDisplayBean(R.drawable.activate_icon_refresh, R.string.reset_rematch),
                    ErrorInfoBean.ErrorDisplayBean(R.drawable.activate_icon_custom_service, R.string.contact_customer_service_feedback)
                )
            } else {
                errorTitle = context.getString(R.string.activate_device_failure)
            }
        }
    }
}
