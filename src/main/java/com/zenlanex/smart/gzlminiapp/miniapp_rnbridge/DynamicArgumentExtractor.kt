/*
 * Supplies a Dynamic argument built by DynamicFromMap without reading the passed value, so the JS
 * argument never reaches the module.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.DynamicFromMap
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.extractor.ArgumentExtractor

class DynamicArgumentExtractor : ArgumentExtractor<Dynamic>() {
    override fun extract(value: Any?): Any? {
        return DynamicFromMap.create(null, "")
    }
}
