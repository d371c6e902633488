/*
 * Sends analytics events, with device, product and UI ids taken from a Bundle, through the
 * StatService found by the service manager.
 */
package com.calverex.smart.panel.common.ai.utils

import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

object StatUtils {


    /**
     * 显示AI
     */
    const val SHOW_AI_AGENT = "thing_2YVvlg50EZPEjUvXIpUSB3qCLvKVgVCt"

    /**
     * 拉起AI
     */
    const val PULL_AI_AGENT = "thing_RmHnjKcr4c4R2F42xpJ4nSjp0OGu1QM3"

    /**
     * 拉起AI成功
     */
    const val PULL_AI_AGENT_SUCCESS = "thing_iBFGExXWJqfeknZDbOj9zKrdI1lJ4Jby"

    /**
     * 关闭AI小空间
     */
    const val CLOSE_AI_SPACE = "thing_LyJnCfBzlRHyMQHo9xjhS3d8AXVDEh3z"

    /**
     * 关闭AI对话框三天内不再显示
     */
    const val SELECT_3_DAY_NO_SHOW = "thing_F2lBcn9esNxpTR4BZhmHMgkxNphP5Xcm"

    /**
     * 点击AI浮标展开AI空间
     */
    const val CLICK_AI_FLOATING = "thing_pgFMrMeVTZWNgXCubnEya45RIMK2RFLJ"

    /**
     * 点击AI对话框空白处关闭
     */
    const val CLOSE_AI_DIALOG = "thing_cwY8wAc03KTnkt4zEj0ZztOAH70ZQO8x"

    /**
     * 点击AI按钮拉起AI空间
     */
    const val CLICK_AI_AGENT = "thing_2MPvD0Zhn8A2uifv1G0v3dGRQGbBcKNG"


    /**
     * 统计事件
     */
    fun event(eventId: String, bundle: Bundle?) {
        // With a null bundle the map stays empty and the event is sent with no parameters.
        val param = HashMap<String, Any>()

        bundle?.let {
            val extraId = bundle.getString("extraId") ?:""
            val pid = bundle.getString("productId") ?: ""
            val uiid = bundle.getString("uiid") ?:""
            // devId prefers extraId and falls back to the devId entry; pid prefers productId and
            // falls back to extra_panel_pid; missing values become empty strings.
            param["devId"] = if (TextUtils.isEmpty(extraId)) bundle.getString("devId") ?:"" else extraId
            param["pid"] = if (TextUtils.isEmpty(pid)) bundle.getString("extra_panel_pid") ?:"" else pid
            param["uiid"] = uiid
        }

        // If no StatService is registered, the lookup yields null and the event is dropped without
        // error.
        val statService = MicroContext.getServiceManager().findServiceByInterface(
                StatService::class.java.name
            ) as StatService?
        statService?.eventObjectMap(eventId, param)
    }

}
