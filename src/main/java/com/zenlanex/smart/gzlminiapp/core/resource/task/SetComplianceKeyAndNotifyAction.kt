package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager

/**
 * Stores the permission compliance flag of a mini app, applies it to the app and completes the task.
 */
private class SetComplianceKeyAndNotifyAction(
    private val task: MiniAppPermissionTask,
    private val miniAppId: String,
    private val miniApp: MiniApp?
) :
    Function2<Boolean, Boolean, Unit> {
    /**
     * Order: persist the flag, set isFirstLoad, then complete. A null miniApp throws after the
     * flag is stored, and the task never completes.
     */
    override operator fun invoke(p1: Boolean, p2: Boolean) {
        GZLMMKVManager.setBoolean("p_compliance_key_" + miniAppId, p2)
        miniApp!!.isFirstLoad = p2
        task.dispatchComplete(Unit)
    }
}
