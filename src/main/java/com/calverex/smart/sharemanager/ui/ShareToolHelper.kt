package com.calverex.smart.sharemanager.ui

import android.app.Activity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.share.api.AbsChinaShareService
import com.calverex.smart.sharemanager.R
import com.calverex.smart.sharemanager.ShareManager
import com.calverex.smart.sharemanager.bean.ShareItemBean
import com.calverex.smart.sharemanager.constant.ShareType

/** The share ways the share pages list, and the launch of one through the share manager. */
object ShareToolHelper {
    private val shareManager by lazy { ShareManager() }

    private fun chinaShareService(): AbsChinaShareService? =
        MicroContext.getServiceManager().findServiceByInterface(AbsChinaShareService::class.java.name)

    /** WeChat only where its share service is registered and the app is installed; with copy, the code copy too. */
    fun getShareTypeItems(withCopy: Boolean): List<ShareItemBean> {
        val items = ArrayList<ShareItemBean>()
        if (chinaShareService()?.isWxInstalled() == true) {
            items.add(ShareItemBean(ShareType.TYPE_WX, R.string.share_wechat, R.drawable.share_icon_wechat, false))
        }
        items.add(ShareItemBean(ShareType.TYPE_SMS, R.string.share_sms, R.drawable.share_icon_sms, true))
        items.add(ShareItemBean(ShareType.TYPE_EMAIL, R.string.share_email, R.drawable.share_icon_email, true))
        if (withCopy) {
            items.add(ShareItemBean(ShareType.TYPE_COPY, R.string.share_copy, R.drawable.share_icon_copy, true))
        }
        items.add(ShareItemBean(ShareType.TYPE_MORE, R.string.action_more, R.drawable.share_icon_more, true))
        return items
    }

    /** WeChat's share is set up where its service is registered. */
    fun initTencentShareComponent() {
        if (chinaShareService() != null) {
            shareManager.initWxShare(null)
        }
    }

    fun launchSharePlatform(context: Activity, type: ShareType, content: String) {
        shareManager.launchSharePlatform(context, type, content)
    }
}
