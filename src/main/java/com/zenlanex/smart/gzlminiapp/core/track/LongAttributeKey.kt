/*
 * Long-typed AttributeKey that passes its given key string to AttributeKey.
 */
package com.zenlanex.smart.gzlminiapp.core.track

class LongAttributeKey(key: String) : AttributeKey<Long>(key)
