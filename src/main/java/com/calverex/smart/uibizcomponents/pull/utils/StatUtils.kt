/*
 * Reports analytics events by id to the StatService found through MicroContext's service manager.
 * Each event carries a map of devId, pid and uiid taken from an optional Bundle, with fallback
 * keys when the main ones are empty. The constants are the event ids that callers pass in.
 */
package com.calverex.smart.uibizcomponents.pull.utils

import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

object StatUtils {

    const val PULL_AI_AGENT = "thing_RmHnjKcr4c4R2F42xpJ4nSjp0OGu1QM3" // 点击二级拉起ai入口
    const val PULL_AI_AGENT_SUCCESS = "thing_iBFGExXWJqfeknZDbOj9zKrdI1lJ4Jby" // 成功拉起ai

    const val SELECT_3_DAY_NO_SHOW = "thing_F2lBcn9esNxpTR4BZhmHMgkxNphP5Xcm" // ai3日内不再显示

    const val CLICK_AI_AGENT = "thing_2MPvD0Zhn8A2uifv1G0v3dGRQGbBcKNG" // 点击ai agent
    const val SHOW_AI_AGENT = "thing_2YVvlg50EZPEjUvXIpUSB3qCLvKVgVCt" // ai agent位置曝光
    const val CLOSE_AI_SPACE = "thing_LyJnCfBzlRHyMQHo9xjhS3d8AXVDEh3z" // 关闭ai agent

    const val CLICK_AI_FLOATING = "thing_pgFMrMeVTZWNgXCubnEya45RIMK2RFLJ" // 点击ai悬浮球
    const val CLOSE_AI_DIALOG = "thing_cwY8wAc03KTnkt4zEj0ZztOAH70ZQO8x" // 关闭提示浮窗

    /**
     * With a null bundle the map stays empty, but the event is still sent.
     */
    fun event(eventId: String, bundle: Bundle?) {
        val map = hashMapOf<String, Any>()
        bundle?.run {
            var extraId = getString("extraId", "")
            var pid = getString("productId", "")
            var uiid = getString("uiid", "")
            // extraId takes priority, and devId is used only when extraId is missing or empty. pid
            // falls back to extra_panel_pid in the same way.
            if (TextUtils.isEmpty(extraId)) {
                extraId = getString("devId", "")
            }
            if (TextUtils.isEmpty(pid)) {
                pid = getString("extra_panel_pid", "")
            }
            map["devId"] = extraId
            map["pid"] = pid
            map["uiid"] = uiid
        }
        // If no StatService is registered, the event is dropped without error.
        MicroContext.getServiceManager()
            .findServiceByInterface<StatService?>(StatService::class.java.name)
            ?.eventObjectMap(eventId, map)
    }

}
