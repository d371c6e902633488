/*
 * Holds the module name, function name and raw params string of one client call, each nullable.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import androidx.annotation.Keep

@Keep
data class ClientCallData (
    val moduleName: String?,
    val funName: String?,
    val params: String?)
