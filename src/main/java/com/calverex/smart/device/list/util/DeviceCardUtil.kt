/*
 * Builds the status text, typeface and sensor state shown on a home device card from a
 * HomeItemUIBean, and takes a snapshot of the current device list. Whether a device counts as
 * online comes from bleOnlineStatus, isOnline and the flag from isBleAndXActivation, which callers
 * pass into isDeviceOnline, getSenseStateType and getSenseInfo. Those last two check updating
 * first, then offline, then the monitor entry, then sensor entries. Icon glyphs come from the
 * lazily resolved icon font service, which both iconFont and getSensorIcon read.
 * getCurrentDeviceList copies each cached item through a Parcel, so callers get objects detached
 * from the shared data container map.
 */
package com.calverex.smart.device.list.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.Vibrator
import android.provider.Settings
import android.text.Html
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.DeviceListData
import com.calverex.smart.device.list.api.bean.MonitorUIBean
import com.calverex.smart.device.list.api.bean.SensorUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.getStringGlobal
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.uibizcomponents.home.devicecard.constants.ThingHomeDeviceCardSensorStatusType
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Resolved once, on first access. It is null when serviceOf returns null, and then iconFontCache
 * falls back to Typeface.DEFAULT.
 */
internal val mAbsIconFontService: AbsIconFontService? by lazy {
    serviceOf(AbsIconFontService::class)
}
private val iconFontCache: Typeface by lazy {
    (mAbsIconFontService?.loadIconFont() ?: Typeface.DEFAULT)
}

/**
 * Reads the lazy cache, so the font loads on first read and is reused after that.
 */
val iconFont: Typeface get() = iconFontCache

/**
 * Asserts that the icon font service is present. If the service maps the icon to the glyph
 * compared below, this returns an empty string so no icon is drawn. Any other content is parsed
 * with Html.fromHtml.
 */
fun getSensorIcon(sensorUIBean: SensorUIBean): CharSequence {
    val iconStr = mAbsIconFontService!!.getIconFontContent(sensorUIBean.icon)
    if ("\ue658" == iconStr) {
        return ""
    }
    return Html.fromHtml(iconStr)
}

/**
 * True only when the bean has sub-items, is not updating, and is reachable in one of three ways:
 * BLE online, X-activated, or invisible with isOnline. Unlike isDeviceOnline, the BLE_ONLINE case
 * here still counts when the activation flag is set.
 */
fun isShowUsualFunctions(bean: HomeItemUIBean): Boolean =
    bean.hasSubItems() &&
            (bean.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE || isBleAndXActivation(bean) || (bean.bleOnlineStatus == BleOnlineStatus.INVISIBLE && bean.isOnline)) &&
            !bean.isUpdating


/**
 * Only the value 1 counts; null or any other value gives false.
 */
fun isBleAndXActivation(bean: HomeItemUIBean): Boolean =
    bean.bleXDeviceStatus != null && bean.bleXDeviceStatus == 1


/**
 * Example: BLE_ONLINE with the activation flag true and isOnline false gives false. The first
 * branch is excluded, and the second needs isOnline.
 */
fun isDeviceOnline(data: HomeItemUIBean, isBleAndXActivation: Boolean): Boolean =
        //ble，局域网设备
        (data.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE && !isBleAndXActivation) ||
                // 侧键激活
                isBleAndXActivation && data.isOnline ||
                //不可见设备，蓝牙只会在线或者不在线
                (data.bleOnlineStatus == BleOnlineStatus.INVISIBLE && data.isOnline)


/**
 * Updating yields NORMAL even when the device is offline. Offline yields OFFLINE before the
 * monitor level is read. Level 3 maps to ALERT, 2 to WARNING, and any other level, including -1,
 * to NOTIFICATION. With no monitor bean the result is NORMAL.
 */
fun getSenseStateType(data: HomeItemUIBean, isBleAndXActivation: Boolean): ThingHomeDeviceCardSensorStatusType {
    if (data.isUpdating) {
        return ThingHomeDeviceCardSensorStatusType.NORMAL
    }
    if (!isDeviceOnline(data, isBleAndXActivation)) {
        return ThingHomeDeviceCardSensorStatusType.OFFLINE
    }
    data.monitorUIBean?.run {
        return when (level) {
            3 -> ThingHomeDeviceCardSensorStatusType.ALERT
            2 -> ThingHomeDeviceCardSensorStatusType.WARNING
            else -> ThingHomeDeviceCardSensorStatusType.NOTIFICATION
        }
    }
    return ThingHomeDeviceCardSensorStatusType.NORMAL
}


/**
 * Levels 1 to 3 get the glyph and a space before the time. Level -1 gets the bare time, and any
 * other level gets an empty string.
 */
fun getMonitorInfo(monitorUIBean: MonitorUIBean): String? = when (monitorUIBean.level) {
    3, 1, 2 -> {
        "\ue64f " + timeParse(monitorUIBean)
    }
    -1 -> {
        timeParse(monitorUIBean)
    }
    else -> ""
}

/**
 * Reads the system time_12_24 setting on each call. Only the exact value "12" selects the 12-hour
 * pattern with an AM/PM marker, so null or "24" gives 24-hour. Example: 15:05 prints as 03:05PM in
 * an English locale, and as 15:05 otherwise.
 */
private fun timeParse(monitor: MonitorUIBean): String {
    val is24 = Settings.System.getString(MicroContext.getApplication().contentResolver, "time_12_24")
    val format = if ("12" == is24) {
        SimpleDateFormat("MM-dd hh:mma", Locale.getDefault())
    } else {
        SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
    }
    return format.format(monitor.timeStamp)
}

/**
 * Gives a short 80 ms pulse, and does nothing if no vibrator service is returned.
 */
@SuppressLint("MissingPermission")
fun vibrate(context: Context) {
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    vibrator?.vibrate(80)
}

/**
 * Returns null while updating, for invisible devices that are offline, and when there is neither a
 * monitor entry nor any sensor entry.
 */
fun getMonitorTypeface(data: HomeItemUIBean): Typeface? {
    if (data.isUpdating) {
        return null
    }
    if (data.bleOnlineStatus == BleOnlineStatus.INVISIBLE && !data.isOnline) {
        return null
    }
    if (data.monitorUIBean == null && data.sensorUIBeanList.isNullOrEmpty()) return null
    return iconFont
}

/**
 * Round-trips the bean through a Parcel to get an independent copy. The data position must be
 * reset to 0, or the read would start after the written data. The finally block recycles the
 * parcel even when writing or reading throws.
 */
fun HomeItemUIBean.deepCopy(): HomeItemUIBean? {
    val parcel = Parcel.obtain()
    try {
        parcel.writeParcelable(this, 0)
        parcel.setDataPosition(0)
        return parcel.readParcelable<HomeItemUIBean>(javaClass.classLoader)
    } finally {
        parcel.recycle()
    }
}

/**
 * Keeps the original instance when a copy comes back null, so the output has the input's size and
 * order.
 */
fun deepCopyHomeItemUIList(list: List<HomeItemUIBean>): List<HomeItemUIBean> {
    return list.map {
        it.deepCopy() ?: it
    }
}

/**
 * A missing service, data API or container leads to empty rooms and items. Map values are
 * deep-copied, so later changes to the cached beans do not reach the returned list.
 */
fun getCurrentDeviceList(): DeviceListData {
    val dataService = serviceOf(AbsDeviceDataService::class)
    val dataContainer = dataService?.dataApi?.getDataContainer()
    val map = dataContainer?.getMap()
    val cacheList = if (map == null) null else ArrayList<HomeItemUIBean>(map.size).apply {
        map.forEach {
            add(it.value)
        }
    }
    return DeviceListData(
        dataContainer?.rooms ?: arrayListOf(),
        cacheList?.let {
            deepCopyHomeItemUIList(it)
        } ?: arrayListOf()
    )
}

fun getSenseInfo(data: HomeItemUIBean, isBleAndXActivation: Boolean)
        : CharSequence? {
    if (data.isUpdating) {
        logI(data, "updating")
        return getStringGlobal(R.string.sl_homepage_upgrading)
    }
    // Only invisible or X-activated devices reach this offline branch. A BLE_ONLINE device with
    // isOnline false falls through to the monitor and sensor text.
    if (!data.isOnline &&
        (data.bleOnlineStatus == BleOnlineStatus.INVISIBLE || isBleAndXActivation)
    ) {
        return if (data.isLocalDev) {
            logI(data, "disconnected")
            getStringGlobal(R.string.thing_local_device_disconnect)
        } else {
            logI(data, "offline")
            getStringGlobal(R.string.devicelist_offline_remind)
        }
    }
    //优先级高
    data.monitorUIBean?.run {
        val monitorInfo = getMonitorInfo(this)
        logI(data, "monitor:$monitorInfo")
        return monitorInfo
    }
    // Each sensor with non-empty content adds its icon, its content and two spaces. If every
    // content is empty, the result is an empty string.
    if (!data.sensorUIBeanList.isNullOrEmpty()) {
        var string = ""
        data.sensorUIBeanList?.forEach {
            if (!TextUtils.isEmpty(it.content)) {
                string += getSensorIcon(it)
                string += it.content
                string += "  "
            }
        }
        logI(data, "sensor:$string")
        return string
    }
    logI(data, "no data to show")
    return ""
}

private fun logI(data: HomeItemUIBean, msg: String) {
    L.i("DeviceCardUtil", "${data.id},${data.title} $msg")
}
