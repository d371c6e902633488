/*
 * Holds only a nullable, volatile shared instance reference that callers set and read.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

class GZLi18nManager {
    companion object {
        @Volatile
        var instance: GZLi18nManager? = null
    }
}
