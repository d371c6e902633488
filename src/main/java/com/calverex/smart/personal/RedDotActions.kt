package com.calverex.smart.personal

import com.calverex.smart.personal.center.plug.api.IPersonalRedDotService

/**
 * The personal tab's red dot, tied to its activity's life: on create the tab's listener joins the
 * red dot service (registered under the tab), on destroy it leaves; the service's answers for the
 * flagged sources (messageType) reach the tab item.
 */
internal class RedDotSuccessAction(
    private val service: IPersonalRedDotService,
    private val messageType: Int,
    private val getter: PersonalTabGetterNew
) : (RedDotCompleteAction) -> Unit {
    override fun invoke(done: RedDotCompleteAction) {
        service.addMessageRedDotListener(getter) { visible -> getter.redDotVisibilityChanged(visible) }
    }
}

internal class RedDotErrorAction(
    private val service: IPersonalRedDotService,
    private val messageType: Int,
    private val getter: PersonalTabGetterNew
) : (RedDotCompleteAction) -> Unit {
    override fun invoke(done: RedDotCompleteAction) {
        service.removeMessageRedDotListener(getter)
    }
}

/** The callback value the two actions are attached with. */
internal object RedDotCompleteAction
