package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager

/**
 * Stores the permission compliance flag of a mini app.
 */
private class SetComplianceKeyAction(
    private val task: MiniAppPermissionTask,
    private val miniAppId: String,
) :
    Function2<Boolean, Boolean, Unit> {
    /**
     * Only p2 is stored; p1 and task are unused. The key is per app id.
     */
    override operator fun invoke(p1: Boolean, p2: Boolean) {
        // For example, id "abc" gives the key "p_compliance_key_abc".
        GZLMMKVManager.setBoolean("p_compliance_key_" + miniAppId, p2)
    }
}
