/*
 * Holds one shared AutoScanArgs, and stateType records which call last changed it: 0 after a
 * gateway update and 1 after a sticky bar update. Each update copies the current value, so fields
 * set by the other call stay in place. clear resets the value to null.
 */
package com.calverex.smart.activator.home.entrance.livedata

import androidx.lifecycle.LiveData
import com.calverex.smart.activator.home.entrance.bean.AutoScanArgs
import com.calverex.smart.activator.home.entrance.bean.StickyBarState

object AutoScanLiveData : LiveData<AutoScanArgs>() {

    /**
     * Assigning value goes through LiveData.setValue, which must run on the main thread and
     * notifies observers at once.
     */
    @Synchronized
    fun notifyCurrentGateway(gwId: String, gwName: String) {
        val currentArgs = value
        value = when (currentArgs) {
            null -> {
                AutoScanArgs(
                    stateType = 0,
                    gwId = gwId,
                    gwName = gwName
                )
            }
            else -> {
                currentArgs.copy(
                    stateType = 0,
                    gwId = gwId,
                    gwName = gwName,
                )
            }
        }
    }

    fun notifyStickyBarState(state: StickyBarState) {
        val currentArgs = value
        value = when (currentArgs) {
            null -> {
                AutoScanArgs(
                    stateType = 1,
                    stickyBarState = state
                )
            }
            else -> {
                // gwId and gwName are carried over, so a gateway set earlier survives a sticky bar
                // change.
                currentArgs.copy(
                    stateType = 1,
                    stickyBarState = state,
                    gwId = currentArgs.gwId,
                    gwName = currentArgs.gwName
                )
            }
        }
    }


    fun clear() {
        value = null
    }
}
