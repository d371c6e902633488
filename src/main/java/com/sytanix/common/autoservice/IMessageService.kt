/*
 * Declares access to a message summary, the message center fragment and the message page.
 */
package com.sytanix.common.autoservice

import androidx.fragment.app.Fragment
import com.sytanix.common.bean.MessageSummary

interface IMessageService {

    /**
     * This is a suspend function, so it has to be called from a coroutine.
     */
    suspend fun getMessageSummary(): MessageSummary

    fun getMessageCenterFragment(): Fragment

    fun startMessagePage()

}
