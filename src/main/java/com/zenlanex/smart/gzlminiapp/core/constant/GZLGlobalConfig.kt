/*
 * Supplies the global mini app config JSON, loading it lazily from MMKV.
 */
package com.zenlanex.smart.gzlminiapp.core.constant

import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager

class GZLGlobalConfig {
    companion object {
        var globalConfigJson = ""
            get() {
                // Once non-empty the value is cached; if storage is empty too, "{}" is used, so
                // the getter never returns an empty string.
                if (field.isNullOrEmpty()) {
                    field = GZLMMKVManager.getMmkvManager()
                        .getString("mini_app_global_config", "") ?: ""
                }
                if (field.isNullOrEmpty()) {
                    field = "{}"
                }
                return field
            }
    }
}
