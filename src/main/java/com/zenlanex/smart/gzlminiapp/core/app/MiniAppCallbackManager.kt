/*
 * Holds a plain mutable list of registered mini app callbacks.
 */
package com.zenlanex.smart.gzlminiapp.core.app

class MiniAppCallbackManager {
    val callbacks: MutableList<MiniAppCallback> = mutableListOf()
}
