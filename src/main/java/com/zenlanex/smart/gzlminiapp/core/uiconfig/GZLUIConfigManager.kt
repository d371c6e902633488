/*
 * Keeps one process-wide flag in a lazily created singleton; getInstance uses double-checked
 * locking on a volatile field, and setVisibleForCapsule copies its argument straight into enabled.
 */
package com.zenlanex.smart.gzlminiapp.core.uiconfig

class GZLUIConfigManager {
    companion object {
        @Volatile
        private var instance: GZLUIConfigManager? = null

        fun getInstance(): GZLUIConfigManager {
            return instance ?: synchronized(this) {
                instance ?: GZLUIConfigManager().also { instance = it }
            }
        }
    }

    /** True hides the capsule of the pages opened after. */
    var enabled: Boolean = false

    fun setVisibleForCapsule(hidden: Boolean) {
        enabled = hidden
    }
}
