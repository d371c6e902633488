package com.calverex.smart.device.list.api.ui

import android.content.Context
import com.calverex.smart.device.list.api.delegate.BaseDelegate

/** Gives the rows a room page of the device list shows its items with. */
fun interface IDeviceListStyleProvider {
    fun provideDelegates(context: Context): List<BaseDelegate>
}
