package com.zenlanex.smart.gzlminiapp.core.difflayer.bean

/**
 * The app's gzl_config.json asset: the native view classes laid over pages, by view type.
 */
class GZLConfig {
    var diffLayerViewImpls: Map<String, Any?>? = null
}
