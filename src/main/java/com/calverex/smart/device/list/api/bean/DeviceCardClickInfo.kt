package com.calverex.smart.device.list.api.bean

import android.view.View
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

/** A tap on a device card: the card's view and the item it shows. */
data class DeviceCardClickInfo(val view: View, val bean: HomeItemUIBean)
