/*
 * Runs on each tick of the owner's timeout executor, counting the shared time down; once it has
 * run out, it stops that executor and posts the timeout callback to the main thread.
 */
package unnamed

import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import kotlin.jvm.internal.Ref

internal class CountdownTimeoutTask(
    private val time: Ref.LongRef,
    private val owner: SingleBleQrCodeActiveUseCase,
    private val listener: IThingDeviceActiveListener

) : Runnable {

    override fun run() {
        // the value before the decrement decides the timeout
        val remaining = time.element
        time.element--

        if (remaining <= 0L) {
            owner.timeoutExecutor.shutdown()
            SingleBleQrCodeActiveUseCase.runOnMainThread(SingleBleQrCodeActiveUseCase.TimeoutCallback(owner, listener))
        }
    }
}
