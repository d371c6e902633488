/*
 * Nullable response fields that checkServiceStatus parses from the service status request.
 */
package com.calverex.smart.personal.account.security.plug.bean

data class CheckServiceStatusResult(val haveService: Boolean?, val haveSubscribe: Boolean?, val deleteFlag: Boolean?, val vasUrl: String?)
