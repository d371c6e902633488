package com.calverex.smart.personal.customer.service.common

/**
 * The domains of one AIHelp service per region: the default one, the cn one and the in one.
 */
data class DomainConfig(
    val default: String,
    val cn: String,
    val inDomain: String
)
