package com.tuya.lock.demo.zigbee.activity

import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.optimus.lock.api.zigbee.IThingZigBeeLockPassword

/** The zigbee lock's list of passwords no longer valid, which can be cleared. */
class PasswordInvalidListActivity : AppCompatActivity() {
    @JvmField
    var lockPassword: IThingZigBeeLockPassword? = null
}
