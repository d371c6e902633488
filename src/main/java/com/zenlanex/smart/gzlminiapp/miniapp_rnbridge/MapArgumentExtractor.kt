/*
 * Copies a JS object's properties into a WritableMap for a ReadableMap parameter, reading each one
 * through the bridge's JSHelper twin of the object. Int, String, Boolean and Double values are
 * copied by type, arrays are written as arrays and anything else becomes null. A property whose
 * read throws is skipped, so the map can hold fewer keys than the object.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.extractor.ArgumentExtractor

class MapArgumentExtractor(val bridge: RNBridgeCore<*, *>) : ArgumentExtractor<ReadableMap>() {

    override fun extract(value: Any?): Any? {
        val writableMap = Arguments.createMap()
        val jsHelper = bridge.jsHelper
        val properties = jsHelper.getObjectProperties(value)
        val objTwin = jsHelper.twin(value)
        GZLLog.logDebug("RNBridgeCore", "properties 长度 => ${properties?.size}")

        // No properties yields the empty map, never null.
        if (properties == null || properties.isEmpty()) return writableMap

        for (property in properties) {
            try {
                val propertyTwin = jsHelper.getValue(objTwin, property)
                GZLLog.logDebug(
                    "RNBridgeCore",
                    " key : $property, value => $propertyTwin"
                )

                // Checks run in this order, so an Int value is stored with putInt and not as a
                // double.
                if (propertyTwin is Int) {
                    writableMap.putInt(property, propertyTwin)
                } else if (propertyTwin is String) {
                    writableMap.putString(property, propertyTwin)
                } else if (propertyTwin is Boolean) {
                    writableMap.putBoolean(property, propertyTwin)
                } else if (propertyTwin is Double)
                    writableMap.putDouble(property, propertyTwin)
                else if (propertyTwin is Array<*>) {
                    // A nested array is written as a newly created empty array; its items are not
                    // copied.
                    writableMap.putArray(property, Arguments.createArray())
                } else
                    writableMap.putNull(property)
            } catch (exception: Exception) {
                exception.printStackTrace()
                continue
            }
        }

        return writableMap
    }

}
