/*
 * A logic block registered under the dialog-dismissed event that, when run, tears down its paired
 * block and itself. run posts the removal to the main thread; the removal unregisters both blocks
 * from the home common logic service and detaches both as lifecycle observers, so neither gets
 * further events or lifecycle callbacks.
 */
package com.calverex.smart.device.list

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock

class DpDialogDismissBlock(
    private val lifecycleOwner: LifecycleOwner,
    private val associateBlock: BaseLogicBlock
) : BaseLogicBlock(
    lifecycleOwner, "dp_control_dialog_dismissed"
) {

    override fun run(bundle: Bundle?) {
        L.d("DpDialogDismissBlock", "dp dialog dismissed")
        // 回到主线程移除关联的 block
        Handler(Looper.getMainLooper()).post {
            removeAssociatedBlocks(this)
        }
    }

    companion object {
        private fun removeAssociatedBlocks(block: DpDialogDismissBlock) {
            // If the service is unavailable nothing is removed, and both blocks stay registered
            // and observing.
            serviceOf<AbsHomeCommonLogicService>()?.let {
                L.d("DpDialogDismissBlock", "remove all associated block")
                it.removeEventHandler(block.associateBlock.blockName, block.associateBlock)
                block.lifecycleOwner.lifecycle.removeObserver(block.associateBlock)
                // This literal must match the event name given to the superclass constructor, or
                // this block stays registered.
                it.removeEventHandler("dp_control_dialog_dismissed", block)
                block.lifecycleOwner.lifecycle.removeObserver(block)
            }
        }
    }

}
