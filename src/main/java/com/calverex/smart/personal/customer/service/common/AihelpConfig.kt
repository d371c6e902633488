package com.calverex.smart.personal.customer.service.common

/**
 * Data class for AIHelp configuration
 */
data class AihelpConfig(
    val appKey: String,
    val appId: String,
    val entranceId: String,
    val webDomain: DomainConfig,
    val apiDomain: DomainConfig
)
