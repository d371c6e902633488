/*
 * Starts the pay flow for a service category through mini-app services looked up in MicroContext.
 * goMiniAppPay makes a fresh random rtId. It logs a stat event carrying that rtId with the
 * category and duration, then passes a godzilla URL holding the same rtId to the widget service,
 * so the event and the widget request share one id. preloadPayMiniWidget only asks the preload
 * service to load the pay app ahead of time. If a service lookup returns null, that call does
 * nothing.
 */
package com.calverex.smart.message.base.activity.remind.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService
import com.calverex.smart.api.MicroContext
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator
import com.calverex.smart.message.utils.StatUtils

class PayWidgetViewModel : ViewModel() {

    fun goMiniAppPay(context: Context, categoryCode: String, duration: Long) {
        val rtId = RandomStringGenerator.generateRandomRtId()

        val map = hashMapOf(
            "container_type" to "native",
            "utm_source" to "app"
        ).apply {
            put("utm_medium", "direct")
            put("utm_rtid", rtId)
            put("category_code", categoryCode)
            // The map holds only strings, so duration is sent as its decimal text.
            put("duration", duration.toString())
        }
        StatUtils.event("thing_d8vo1rfhuvmwfvudaacxwi1y04svg80n", map)

        val ms = MicroContext.findServiceByInterface<AbsMiniWidgetService>(
            AbsMiniWidgetService::class.java.name
        )
        // Opens the payment mini widget for the given category
        ms?.deleteWidget(context, "godzilla://$PAY_WIDGET_APPID?miniWidgetStyle=1.15&categoryCode=$categoryCode&utm_rtid=$rtId")
    }

    fun preloadPayMiniWidget() {
        val ms = MicroContext.findServiceByInterface<AbsMiniAppPreService>(
            AbsMiniAppPreService::class.java.name
        )
        ms?.preloadMiniApp(PAY_WIDGET_APPID, null, null)
    }

    companion object {
        private const val PAY_WIDGET_APPID = "YOUR_MINI_APP_ID"
    }
}
