/*
 * Fetches the customer service count and keeps the red dot flag in secure preferences. It signals
 * the presenter only when the flag changes.
 */
package com.calverex.smart.personal.center.plug.cell.customerservice

import android.content.Context

import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.personal.center.plug.api.IPersonalRedDotService

class CustomerServiceModel(
    context: Context,
    handler: SafeHandler,
) : BaseModel(context, handler), CustomerServiceContract.IModel {

    override fun updateRedDot() {
        // The callback maps a count above zero to true. It stores and reports WHAT_REFRESH only
        // when that differs from the stored value. For example, stored false with count 3 stores
        // true and reports, while count 0 changes nothing.
        serviceOf<IPersonalRedDotService>()?.requestCustomerServiceNew {
            val old = ThingSecurityPreferenceGlobalUtil.getBoolean("customer_service_new")
            val value = it > 0
            if (old != value) {
                ThingSecurityPreferenceGlobalUtil.set("customer_service_new", value)
                resultSuccess(WHAT_REFRESH, value)
            }
        }
    }

    override fun onDestroy() {

    }

    companion object {
        const val WHAT_REFRESH = 17
    }

}
