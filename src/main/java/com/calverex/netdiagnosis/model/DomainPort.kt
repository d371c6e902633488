/*
 * Holds one diagnosis target: a domain, a display alias and a port, plus flags that choose which
 * checks run against it.
 */
package com.calverex.netdiagnosis.model

import androidx.annotation.Keep
import com.calverex.netdiagnosis.NetDiagnosisConfig

@Keep
data class DomainPort @JvmOverloads constructor(
    val domain: String, val alias: String, val port: Int,
    val enablePing: Boolean = true,
    val enableSocket: Boolean = true,
    val enableTraceRoute: Boolean = true
) {
    /**
     * Recomputed on every read from the global alias setting. For example, alias "api" and port
     * 443 give "api:443"; with the setting off, the domain replaces the alias.
     */
    val content: String
        get() = if (NetDiagnosisConfig.getShowAlias()) {
            "${alias}:${port}"
        } else {
            "$domain:$port"
        }
}
