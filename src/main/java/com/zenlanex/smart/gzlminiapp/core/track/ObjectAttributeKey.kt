/*
 * Attribute key for values of any type, read through getAttribute.
 */
package com.zenlanex.smart.gzlminiapp.core.track

class ObjectAttributeKey(key: String) : AttributeKey<Any>(key)
