/*
 * Top-level helpers that fetch resources through the MicroContext application, keep one
 * process-wide reference to the home FragmentActivity, and classify DeviceBean devices. The
 * getHome* functions need injectMainActivity to have run with a live activity first; otherwise
 * they throw IllegalStateException. The activity reference is cleared when that activity is
 * destroyed.
 */
package com.calverex.smart.homepage

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import androidx.annotation.BoolRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.getResBool
import com.calverex.smart.common.ktx.getResDimen
import com.calverex.smart.common.ktx.getResString
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.sdk.bean.DeviceBean

internal fun Context.getActivity(): Activity? = resolveActivity()

@JvmName("activityOf")
fun getActivity(context: Context): Activity? = context.getActivity()

val appResource: Resources get() = MicroContext.getApplication().resources

val appPackageName: String get() = MicroContext.getApplication().packageName

fun getAppString(@StringRes id: Int) = id.getResString()

fun getAppString(@StringRes id: Int, vararg args: Any) = id.getResString(*args)

@ColorInt
fun getAppColor(@ColorRes id: Int) = ContextCompat.getColor(MicroContext.getApplication(), id)


/**
 * toInt() drops the fraction, so a dimension of 12.7 becomes 12.
 */
fun getAppDimen(@DimenRes id: Int) = id.getResDimen().toInt()

fun getAppDrawable(@DrawableRes id: Int) = ContextCompat.getDrawable(MicroContext.getApplication(), id)

fun getAppBoolean(@BoolRes id: Int) = id.getResBool()


/**
 * Holds a strong reference until the injected activity's onDestroy clears it.
 */
private var homeActivity: FragmentActivity? = null

fun getHomeActivity() = homeActivity

private fun checkHomeActivity() {
    if (homeActivity == null) {
        throw IllegalStateException("activity is null")
    }
}

fun getHomeString(@StringRes id: Int): String {
    checkHomeActivity()
    return homeActivity?.getString(id)!!
}

fun getHomeBoolean(@BoolRes id: Int): Boolean {
    checkHomeActivity()
    return homeActivity?.resources?.getBoolean(id)!!
}

@ColorInt
fun getHomeColor(@ColorRes id: Int): Int {
    checkHomeActivity()
    return ContextCompat.getColor(homeActivity!!, id)
}

/**
 * The observer clears the field only if it still holds this activity, so destroying an older
 * activity does not wipe a newer injected one.
 */
fun injectMainActivity(activity: FragmentActivity) {
    activity.lifecycle.addObserver(object : SimpleLifecycleWrapper() {
        override fun onDestroy(owner: LifecycleOwner) {
            if (homeActivity === activity) {
                homeActivity = null
            }
        }
    })
    homeActivity = activity
}

/**
 * The stored value must equal status as an Int. A Long or String with the same number does not
 * match, and missing or non-map meta gives false.
 */
fun DeviceBean.isBleXDeviceWithStatus(@IntRange(from = 0, to = 1) status: Int): Boolean =
    (meta as? Map<String, Any>)?.let { it["ext_module_in"] == status } ?: false

/**
 * Any non-null ext_module_in value counts, whether it is 0 or 1.
 */
fun DeviceBean.isBleXDevice(): Boolean = (meta as? Map<String, Any>)?.let {
    (it["ext_module_in"] != null)
} ?: false

/**
 * For Bluetooth, mesh or beacon devices: BleX status 1 uses isOnline. Otherwise, a Wi-Fi mesh
 * product uses isCloudOnline, another Wi-Fi product uses isOnline, and a product without Wi-Fi is
 * always online. All other devices use isOnline.
 */
fun DeviceBean.isDeviceOnline(): Boolean {
    return if (isBluetooth || isBleMesh || isBeacon) {
        //如果是bleX设备
        if (this.isBleXDeviceWithStatus(1)) {
            isOnline
        } else {
            //蓝牙默认在线
            if (this.productBean.hasWifi()) {
                if (this.isBlueMeshWifi) {
                    this.isCloudOnline
                } else {
                    isOnline
                }
            } else {
                true
            }
        }

    } else {
        isOnline
    }
}
