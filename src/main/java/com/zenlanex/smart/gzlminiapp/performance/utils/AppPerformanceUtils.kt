/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.zenlanex.smart.gzlminiapp.performance.utils

class AppPerformanceUtils {
}
