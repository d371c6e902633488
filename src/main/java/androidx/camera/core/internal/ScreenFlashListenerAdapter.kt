package androidx.camera.core.internal

import androidx.camera.core.ImageCapture
import androidx.camera.core.Logger

/**
 * [ImageCapture.ScreenFlashListener] that calls back into a [ScreenFlashWrapper] while holding
 * its lock, warning when no listener is pending.
 */
class ScreenFlashListenerAdapter : ImageCapture.ScreenFlashListener {

    val wrapper: ScreenFlashWrapper

    constructor(wrapper: ScreenFlashWrapper) {
        this.wrapper = wrapper
    }

    override fun onCompleted() {
        // wrapper.c() runs inside the lock even when the null check fires, so every completion
        // reaches it.
        synchronized(wrapper.b) {
            if (wrapper.d == null) {
                Logger.g("ScreenFlashWrapper", "apply: pendingListener is null!")
            }
            wrapper.c()
        }
    }

}
