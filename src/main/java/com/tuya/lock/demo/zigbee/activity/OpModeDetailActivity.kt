package com.tuya.lock.demo.zigbee.activity

import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.optimus.lock.api.zigbee.IThingZigBeeLockOpMode
import com.calverex.smart.optimus.lock.api.zigbee.request.OpModeAddRequest

/** The zigbee lock's unlock-mode screen: the mode being added and the lock's op-mode API. */
class OpModeDetailActivity : AppCompatActivity() {
    @JvmField
    var lockOpMode: IThingZigBeeLockOpMode? = null

    @JvmField
    var request = OpModeAddRequest()
}
