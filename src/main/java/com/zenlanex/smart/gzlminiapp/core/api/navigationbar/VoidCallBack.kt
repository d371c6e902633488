/*
 * Callback contract with success, failure and completion hooks, none carrying data.
 */
package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

interface VoidCallBack {
    fun success()
    fun fail()
    fun complete()

}
