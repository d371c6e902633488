package com.calverex.smart.device.list

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.device.list.block.DeviceLogicBlock

/** The device list's logic blocks, tied to the lifecycle of the list that created them. */
class DeviceListLogic {

    fun register(context: Context, lifecycleOwner: LifecycleOwner) {
        if (context is FragmentActivity) {
            lifecycleOwner.lifecycle.addObserver(DeviceLogicBlock(context))
        }
    }
}
