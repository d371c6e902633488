/*
 * Handles a strategy edit result. It ignores the result, stores the captured strategy as the
 * activity's selected strategy, and then refreshes the strategy views.
 */
package com.sytanix.dryingbox.activity

import com.sytanix.basesdk.product.dryingbox.bean.DryStrategy
import com.sytanix.basesdk.product.dryingbox.model.EditStrategyBean

internal class CompletedChangeSavedCallback(
    private val activity: DryingBoxMainActivity,
    private val changeStrategy: DryStrategy
) : Function1<EditStrategyBean.Result, Unit> {
    override fun invoke(res: EditStrategyBean.Result) {
        activity.selectedStrategy = changeStrategy
        activity.refreshStrategyUI()
    }
}
