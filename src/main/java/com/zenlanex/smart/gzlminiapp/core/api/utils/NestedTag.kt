/*
 * ParsableTag with a null tag, so its entries are tagged "=GZL= null".
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

class NestedTag : ParsableTag() {
    override val logTag: String? get() = null
}
