/*
 * Handles a banner tap by its link. Non-clickable banners and blank links are ignored, and links
 * without a scheme get https. Tmall and taobao schemes open the store, while weixin tries a fixed
 * deep link. Hosts under shop.example load in the store tab, and all other links open externally.
 */
package com.tuya.appsdk.sample.main

import android.net.Uri
import com.sytanix.R
import java.util.Locale

/**
 * 首页横幅点击处理：按链接类型唤起天猫、微信、切换到商城 Tab 或交给外部打开。
 */
internal class HomeBannerClickHandler(
    private val activity: MainSampleListActivity
) : (HomeBannerItem) -> Unit {
    /**
     * @param banner 被点击的横幅；不可点击或链接为空时不处理。
     */
    override fun invoke(banner: HomeBannerItem) {
        if (!banner.isClickJump) return
        var target = banner.linkUrl?.trim().orEmpty()
        if (target.isEmpty()) return
        // 补全缺少协议的链接
        if (target.startsWith("//")) {
            target = "https:$target"
        } else {
            val scheme = Uri.parse(target).scheme
            if (scheme.isNullOrBlank()) {
                target = "https://$target"
            }
        }
        val link = Uri.parse(target)
        val host = link.host?.removePrefix("www.")?.lowercase(Locale.ROOT)
        when {
            link.scheme.equals("tmall", true) ||
                link.scheme.equals("taobao", true) -> {
                activity.openStore(MainPageAction(3, activity), R.string.main_store_opening_tmall)
            }
            link.scheme.equals("weixin", true) -> {
                activity.showToast(R.string.main_store_opening_wechat)
                val weChatUri = Uri.parse("weixin://dl/business/?appid=YOUR_WECHAT_APP_ID&path=pages/home/dashboard/index")
                if (activity.tryOpenUri(weChatUri)) {
                    activity.showToast(R.string.main_store_open_hint)
                } else {
                    activity.showToast(R.string.main_store_wechat_unavailable)
                }
            }
            // A null host also counts as outside shop.example, so such links open externally.
            host != "shop.example" && host?.endsWith(".shop.example") != true -> activity.openExternal(link)
            else -> {
                activity.storeUrl = link.toString()
                activity.selectMainTab(MainSampleListActivity.MainTab.STORE)
                // A store load that is already running is not restarted; only the saved URL
                // changes.
                if (!activity.isStoreLoading) {
                    activity.loadStorePage(activity.storeUrl)
                }
            }
        }
    }
}
