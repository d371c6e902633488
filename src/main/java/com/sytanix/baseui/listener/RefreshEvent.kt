/*
 * Event carrying a single tag string, empty by default.
 */
package com.sytanix.baseui.listener

class RefreshEvent {
    var tag = ""
}
