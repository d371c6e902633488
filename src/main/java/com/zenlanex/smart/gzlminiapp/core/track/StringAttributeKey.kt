/*
 * Attribute key for string values, accepted by Tracker.setAttribute.
 */
package com.zenlanex.smart.gzlminiapp.core.track

class StringAttributeKey(key: String) : AttributeKey<String>(key)
