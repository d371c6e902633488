/*
 * Serializable flag for whether messages exist, plus mutable string data.
 */
package com.sytanix.common.bean

import java.io.Serializable

data class MessageSummary(var haveMessage: Boolean, var data: String) : Serializable
