package com.sytanix.main

import androidx.fragment.app.Fragment
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.basesdk.mesage.model.GetMessageUnreadCountBean
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.common.autoservice.IMessageService
import com.sytanix.common.bean.MessageSummary
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.main.ui.activity.message.MessageCenterListActivity
import com.sytanix.main.ui.fragment.MessageCenterFragment

/** The brand's messages: the message centre page and tab, and whether any message is unread. */
class IMessageServiceImpl : IMessageService {

    /**
     * Asks the brand's server for the unread counts, as the message centre does; a failed request
     * counts as nothing unread. [MessageSummary.data] holds the counts as JSON ("" when none came).
     */
    override suspend fun getMessageSummary(): MessageSummary {
        val bean = ActionManager.call<GetMessageUnreadCountBean>(GetMessageUnreadCountBean.Send())
        val counts = if (ActionManager.checkResult(bean)) bean?.result else null
        val unread = listOfNotNull(counts?.device_message, counts?.authorization_message, counts?.system_message)
            .sumOf { it.count }
        return MessageSummary(unread > 0, AppBaseUtils.toJson(counts) ?: "")
    }

    override fun getMessageCenterFragment(): Fragment = MessageCenterFragment()

    override fun startMessagePage() {
        ActivityLaunchUtils.launchByApplication(MessageCenterListActivity::class.java)
    }
}
