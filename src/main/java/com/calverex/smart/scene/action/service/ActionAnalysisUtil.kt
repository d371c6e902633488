/*
 * Records two analytics events for the notice-service offer, one when it is shown and one when its
 * purchase is opened. Each is tagged with the push type's type value under the key "type".
 */
package com.calverex.smart.scene.action.service

import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.model.constant.PushType

/** Analytics of the notice-service offer: shown, and its purchase opened. */
object ActionAnalysisUtil {
    /**
     * A rename makes later events separate from those already recorded under this name.
     */
    private const val EVENT_EXPOSE_REMINDER = "thing_scene_reminder_service_expose"
    private const val EVENT_BUY_REMINDER = "thing_scene_reminder_service_buy"

    fun exposeReminderService(pushType: PushType) {
        AnalysisUtil.eventMap(EVENT_EXPOSE_REMINDER, "type", pushType.type)
    }

    fun buyReminderService(pushType: PushType) {
        AnalysisUtil.eventMap(EVENT_BUY_REMINDER, "type", pushType.type)
    }
}
