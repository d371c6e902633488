/*
 * One function class stands in for three lambdas, and kind decides how captured is cast. Kinds 0
 * and 2 return null when there is nothing to show, and kind 1 always returns Unit.
 */
package com.tuya.appsdk.sample.main

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.sdk.bean.DeviceBean
import org.json.JSONObject

/**
 * Kind 0 maps a schema entry to a device metric, kind 1 handles a device's
 * online state and kind 2 reads a list value from a JSON object.
 */
internal class DeviceRefreshCallback(
    private val activity: MainSampleListActivity,
    private val captured: Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    /**
     * Fixes kind 2 and takes the JSONObject to read from.
     */
    constructor(captured: Any?, activity: MainSampleListActivity) : this(activity, captured, 2)

    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val device = captured as DeviceBean
                val schema = input as SchemaBean
                // A device with no value for this code contributes no metric.
                val value = activity.dpValue(device, schema.code) ?: return null
                // Only short, non-blank values fit on the device row.
                val text = activity.formatDpValue(value).takeUnless { it.isBlank() || it.length > 24 } ?: return null
                // The schema code replaces a null or blank name; the !! below requires that code
                // be non-null in that case.
                val label = schema.name?.takeUnless { it.isBlank() } ?: schema.code
                return MainSampleListActivity.DeviceMetric(label!!, text)
            }
            1 -> {
                val deviceId = captured as String?
                val online = input as Boolean
                // Offline devices leave the pending set and their row refreshes at once; online
                // ones are rechecked by PendingDeviceTask after 20100 ms.
                if (!online) {
                    activity.pendingDeviceIds.remove(deviceId)
                    activity.deviceAdapter.notifyDeviceChanged(deviceId!!)
                } else {
                    activity.mainHandler.postDelayed(PendingDeviceTask(0, activity, deviceId), 20100L)
                }
                return Unit
            }
            else -> {
                val key = input as String
                // A missing key and JSONObject.NULL both give null.
                val value = (captured as JSONObject).opt(key)?.takeUnless { it == JSONObject.NULL } ?: return null
                val list = activity.toValueList(value)
                // An empty list is also returned as null, so callers handle a single no-value
                // case.
                return if (list != null && list.isNotEmpty()) list else null
            }
        }
    }
}
