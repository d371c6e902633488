/*
 * Handles a strategy edit result. It ignores the result and starts the captured strategy on the
 * captured main activity.
 */
package com.sytanix.dryingbox.activity

import com.sytanix.basesdk.product.dryingbox.bean.DryStrategy
import com.sytanix.basesdk.product.dryingbox.model.EditStrategyBean

internal class ChangeDialogStartCallback(
    private val activity: DryingBoxMainActivity,
    private val dryStrategy: DryStrategy
) : Function1<EditStrategyBean.Result, Unit> {
    override fun invoke(res: EditStrategyBean.Result) {
        activity.start(dryStrategy)
    }
}
