/*
 * Stores, per camera, which litter-box device is linked to it in a private SharedPreferences file,
 * and turns that link into a device bean from the SDK data instance. resolveState reads the stored
 * pair through loadBinding and then looks the id up; saveBinding writes or removes the id and name
 * keys together in one edit. Every key is built from the signed-in user's uid, the current home id
 * and the camera id. openDevicePanel starts a panel activity by class name and shows a toast if
 * launching throws.
 */
package com.tuya.smart.android.demo.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.appsdk.sample.resource.HomeModel

object CameraLitterBoxBindingManager {
    private const val PREFS_NAME = "camera_litter_box_binding_v1"

    data class Binding(
        val deviceId: String,
        val name: String
    )

    data class State(
        val binding: Binding?,
        val device: DeviceBean?
    )

    fun resolveState(
        context: Context,
        cameraDevId: String
    ): State {
        val binding = loadBinding(context, cameraDevId)
        /**
         * Device is null when no binding is stored; otherwise it is whatever the SDK returns for
         * the stored id.
         */
        val device = binding?.deviceId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) }
        return State(binding = binding, device = device)
    }

    fun openDevicePanel(activity: Activity, deviceId: String) {
        // runCatching turns any throw from building or starting the intent, such as a missing
        // activity class, into a short toast instead of a crash.
        runCatching {
            val intent = Intent().setClassName(
                activity.packageName,
                "com.tuya.appsdk.sample.main.DevicePanelRouterActivity"
            ).putExtra("deviceId", deviceId)
            activity.startActivity(intent)
        }.onFailure {
            Toast.makeText(activity, R.string.ipc_unable_open_litter_box, Toast.LENGTH_SHORT).show()
        }
    }

    fun loadBinding(context: Context, cameraDevId: String): Binding? {
        val key = buildBindingKey(context, cameraDevId)
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // An absent or blank id means there is no binding and returns null; a missing name only
        // falls back to "".
        val deviceId = prefs.getString("${key}_id", null)?.takeIf { it.isNotBlank() } ?: return null
        val name = prefs.getString("${key}_name", null).orEmpty()
        return Binding(deviceId = deviceId, name = name)
    }

    fun saveBinding(context: Context, cameraDevId: String, binding: Binding?) {
        val key = buildBindingKey(context, cameraDevId)
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit().apply {
            if (binding == null) {
                remove("${key}_id")
                remove("${key}_name")
            } else {
                putString("${key}_id", binding.deviceId)
                putString("${key}_name", binding.name)
            }
        }.apply()
    }

    /**
     * Null becomes "" and case and surrounding spaces are dropped, so " ABC " and "abc" compare
     * equal.
     */
    fun normalizeKey(value: String?): String = value.orEmpty().trim().lowercase()

    // Bindings are stored per user, per home and per camera.
    fun buildBindingKey(context: Context, cameraDevId: String): String {
        // With uid "u1", home 42 and camera "c9" the key is "u1_42_c9", stored as "u1_42_c9_id"
        // and "u1_42_c9_name"; with no user the uid part is "" and the key starts with "_".
        val uid = ThingHomeSdk.getUserInstance().user?.uid.orEmpty()
        val homeId = HomeModel.getCurrentHome(context).toString()
        return listOf(uid, homeId, cameraDevId).joinToString(separator = "_")
    }

}
