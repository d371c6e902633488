package com.sytanix.dryingbox.activity

import com.sytanix.basesdk.device.model.SendCommandBean

internal object DryingBoxMainActivityShowAlertNotCompletedDialog1OnClick1 :
    Function1<SendCommandBean.Result, Unit> {
    /**
     * The command result is ignored, so nothing runs after the command returns.
     */
    override fun invoke(res: SendCommandBean.Result) {

    }
}
