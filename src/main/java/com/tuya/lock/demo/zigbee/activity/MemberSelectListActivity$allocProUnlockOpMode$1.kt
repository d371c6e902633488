package com.tuya.lock.demo.zigbee.activity

import android.widget.Toast
import com.calverex.smart.home.sdk.callback.IThingResultCallback

/**
 * The lock's answer to handing the unlock modes to the picked member: the picker closes once they
 * are handed over, and shows the lock's error otherwise.
 */
open class `MemberSelectListActivity$allocProUnlockOpMode$1`(private val activity: MemberSelectListActivity) :
    IThingResultCallback<Boolean> {
    override fun onSuccess(result: Boolean?) {
        activity.finish()
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        Toast.makeText(activity.applicationContext, errorMessage, Toast.LENGTH_SHORT).show()
    }
}
