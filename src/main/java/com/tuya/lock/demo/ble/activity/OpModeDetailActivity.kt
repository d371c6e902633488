package com.tuya.lock.demo.ble.activity

import androidx.appcompat.app.AppCompatActivity

/** The BLE lock's unlock-mode screen; confirming its dialog closes it. */
class OpModeDetailActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun onDialogConfirmed(activity: OpModeDetailActivity) = activity.finish()
    }
}
