/*
 * Int-typed AttributeKey whose protected constructor passes a null key upward.
 */
package com.zenlanex.smart.gzlminiapp.core.track

class IntAttributeKey protected constructor() : AttributeKey<Int>(null)
