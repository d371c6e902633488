package com.tuya.lock.demo.zigbee.activity

import androidx.appcompat.app.AppCompatActivity
import com.tuya.lock.demo.common.view.LockButtonProgressView

/** The zigbee lock's detail screen; its unlock button shows the unlock's progress. */
class DeviceDetail : AppCompatActivity() {
    @JvmField
    var progressButton: LockButtonProgressView? = null
}
