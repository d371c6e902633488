/*
 * The two connection states the IDE status view can show.
 */
package com.zenlanex.smart.gzlminiapp.ide.view

enum class MQTTConnectStatus {
    connected,
    unconected
}
