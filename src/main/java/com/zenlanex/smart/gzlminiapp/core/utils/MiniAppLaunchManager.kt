/*
 * Holds one process-wide mutable HashMap of launch records keyed by string, exposed to Java as a
 * field.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

object MiniAppLaunchManager {

    @JvmField
    val launchRecords = HashMap<String, Any>()
}
