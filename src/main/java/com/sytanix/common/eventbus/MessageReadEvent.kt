/*
 * Event carrying an optional MessageSummary, which stays null until a sender sets it.
 */
package com.sytanix.common.eventbus

import com.sytanix.common.bean.MessageSummary

class MessageReadEvent {
    var messageSummary: MessageSummary?=null
}
