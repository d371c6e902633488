/*
 * Takes an SDK data result for one device, extracts a single integer total from it, and hands that
 * total to FeederPortionsTask on the UI thread along with shared integer refs. The same refs are
 * passed through unchanged, so several requests can feed one running total and count. Every
 * response, success or failure, reaches the task exactly once, and an error passes a null total.
 */
package com.tuya.appsdk.sample.main

import com.calverex.smart.sdk.api.IThingDataCallback
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class FeederPortionsCallback(
    private val activity: MainSampleListActivity,
    private val totalRef: Ref.IntRef,
    private val countRef: Ref.IntRef,
    private val deviceId: String,
    private val resultRef: Ref.IntRef
) : IThingDataCallback<Any> {
    override fun onSuccess(result: Any?) {
        // Prefer the last entry of "values", then "total", then the raw result.
        val total: Int? = run {
            if (result is Map<*, *>) {
                val values = result["values"]
                // An empty collection gives a null lastOrNull and falls through to total.
                if (values is Collection<*>) {
                    MainSampleListActivity.intValueOf(values.lastOrNull())?.let { return@run it }
                }
                MainSampleListActivity.intValueOf(result["total"])?.let { return@run it }
            }
            // A JSONObject follows the same order: last element of values, then total, then the
            // whole object given to intValueOf.
            if (result is JSONObject) {
                val values = result.optJSONArray("values")
                if (values != null && values.length() > 0) {
                    MainSampleListActivity.intValueOf(values.opt(values.length() - 1))?.let { return@run it }
                }
                MainSampleListActivity.intValueOf(result.opt("total"))
                    ?: MainSampleListActivity.intValueOf(result)
            } else {
                // Any other type, including null, goes straight to intValueOf.
                MainSampleListActivity.intValueOf(result)
            }
        }
        activity.runOnUiThread {
            FeederPortionsTask(total, totalRef, countRef, activity, deviceId, resultRef).run()
        }
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        activity.runOnUiThread {
            FeederPortionsTask(null, totalRef, countRef, activity, deviceId, resultRef).run()
        }
    }
}
