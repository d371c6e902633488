/*
 * Persists debug switches through GZLMMKVManager: one global JavaScript console flag, and a
 * per-mini-app vConsole flag whose key ends with the mini app id. Both read false until they are
 * set.
 */
package com.zenlanex.smart.gzlminiapp.core.db

class GZLConfigKVManager : IGZLConfigKVManager {
    override fun setJSConsoleEnable(enable: Boolean)  {
        GZLMMKVManager.setBoolean("debug_js_console_enable", enable)
    }

    override fun getJSConsoleEnable(): Boolean {
        return GZLMMKVManager.getMmkvManager().getBoolean("debug_js_console_enable", false)
    }

    override fun setVConsoleDebugOn(miniAppId: String, debugOn: Boolean) {
        // Example: id "a1" is stored under "miniapp_vconsole_debug_on_a1"; an empty id uses the
        // bare prefix as its key.
        GZLMMKVManager.setBoolean("miniapp_vconsole_debug_on_" + miniAppId, debugOn)
    }

    override fun isVConsoleDebugOn(miniAppId: String): Boolean {
        return GZLMMKVManager.getMmkvManager().getBoolean("miniapp_vconsole_debug_on_" + miniAppId, false)
    }

    companion object {
        @Volatile
        private var instance: GZLConfigKVManager? = null
        fun getInstance(): GZLConfigKVManager {
            // Double-checked locking on the volatile field creates at most one instance across
            // threads.
            return instance ?: synchronized(this) {
                instance ?: GZLConfigKVManager().apply {
                    instance = this
                }
            }
        }
    }

}
