/*
 * Forwards numbered panel events to the stat service as analytics events, turning each number into
 * a fixed template code. A lazily created singleton looks up the stat service once when it is
 * built. handleLog then makes the map-carrying call or the plain event call, depending on whether
 * parameters were given.
 */
package com.calverex.smart.device_detail.utils

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

class DeviceDetailLogRecorder private constructor() {

    companion object {
        private const val TAG = "PanelLogRecorder"

        /**
         * Double-checked locking: the volatile field lets the unlocked first check see a fully
         * built instance, and the lock ensures only one is created when several threads make the
         * first access at once.
         */
        val instance: DeviceDetailLogRecorder?
            get() {
                if (panelLogRecorder == null) {
                    synchronized(DeviceDetailLogRecorder::class.java) {
                        if (panelLogRecorder == null) {
                            panelLogRecorder = DeviceDetailLogRecorder()
                        }
                    }
                }
                return panelLogRecorder
            }

        @Volatile private var panelLogRecorder: DeviceDetailLogRecorder? = null
    }

    /**
     * Resolved once in init; if no service is registered it stays null, and every handleLog call
     * then only writes the debug log.
     */
    private val statService: StatService?

    init {
        statService = MicroContext.getServiceManager()
            .findServiceByInterface(StatService::class.java.name)
    }

    fun handleLog(panelEvent: Int, parameterMap: Map<String, Any>?) {
        L.d(TAG, "handle panel event log:${panelEvent}")
        // Only 1 to 9 and 16 have codes; any other number, such as 10, yields an empty template
        // code, which is still passed to the stat service.
        val templateCode = when (panelEvent) {
            1 -> {
                "bd23ecc8a5f72de3c88eb6dfc15cc022"
            }
            2 -> {
                "2e41799eedc1b691b3ed62f8f055d8a7"
            }
            3 -> {
                "0d161de239fb7939c4d483c7f10fa2e3"
            }
            4 -> {
                "537dc57e13433a622a598af6d66bfa76"
            }
            5 -> {
                "cd177132df40c87ad222257c46d86319"
            }
            6 -> {
                "a5b0ac4086e5417d5d4b076d38bc66aa"
            }
            7 -> {
                "59854d971407f10ebe5b80fc945cc33f"
            }
            8 -> {
                "a3bb341d27dd08fe0230ba29bf6e05d9"
            }
            9 -> {
                "44050ab24b8a7a804cffd77c546f9a52"
            }
            16 -> {
                "313feb9fdb407bcf03a28ce0e1e3765d"
            }
            else -> {
                ""
            }
        }
        if (parameterMap != null) {
            statService?.eventObjectMap(templateCode, parameterMap)
        } else {
            statService?.event(templateCode)
        }
    }

}
