package com.tuya.smart.android.demo.camera.utils

import com.calverex.smart.call.module.api.bean.ThingCallError

/** Error callback for an outgoing call; the error is ignored. */
class CallOutErrorListener : Function1<ThingCallError, Unit> {

    /**
     * Errors are dropped, so a failed outgoing call gives the user no feedback.
     */
    override fun invoke(error: ThingCallError) {
    }
}
