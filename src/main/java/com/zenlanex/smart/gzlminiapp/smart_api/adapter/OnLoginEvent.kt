/*
 * Told when the user logs in and when the user logs out.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

interface OnLoginEvent {
    fun onLogin()

    fun onLogout()
}
