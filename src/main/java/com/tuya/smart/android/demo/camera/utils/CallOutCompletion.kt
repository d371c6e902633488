package com.tuya.smart.android.demo.camera.utils

/** Completion callback for an outgoing call; it does nothing. */
class CallOutCompletion : Function0<Unit> {

    /**
     * Completing an outgoing call has no effect here.
     */
    override fun invoke() {
    }
}
