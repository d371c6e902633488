/*
 * Double-typed attribute key whose name the constructor always sets to null.
 */
package com.zenlanex.smart.gzlminiapp.core.track

class DoubleAttributeKey protected constructor() : AttributeKey<Double>(null)
