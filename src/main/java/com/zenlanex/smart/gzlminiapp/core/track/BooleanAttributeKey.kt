/*
 * Boolean-typed attribute key whose name the constructor always sets to null.
 */
package com.zenlanex.smart.gzlminiapp.core.track

class BooleanAttributeKey protected constructor() : AttributeKey<Boolean>(null)
