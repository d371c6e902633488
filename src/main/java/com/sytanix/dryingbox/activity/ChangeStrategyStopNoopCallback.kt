/*
 * Result handler for a sent command; its body is empty, so results are dropped.
 */
package com.sytanix.dryingbox.activity

import com.sytanix.basesdk.device.model.SendCommandBean

internal object ChangeStrategyStopNoopCallback :
    Function1<SendCommandBean.Result, Unit> {
    override fun invoke(res: SendCommandBean.Result) {

    }
}
