/*
 * An empty class with no fields, methods or companion object.
 */
package com.zenlanex.smart.gzlminiapp.core.constant

class GZLInnerParamsConstants
