/*
 * Declares the callbacks that report whether a connection attempt succeeded or failed.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt

interface ConnectCallBack {
    fun success()
    fun fail(msg: String?)
}
