/*
 * Base type for turning one bridge argument into another value.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.extractor

abstract class ArgumentExtractor<T> {
    abstract fun extract(argument: Any?): Any?
}
