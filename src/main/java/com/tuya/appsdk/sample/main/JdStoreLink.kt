/*
 * Opens a store link in whichever app handles ACTION_VIEW, retrying once with a second intent, and
 * returns whether either launch was dispatched.
 */
package com.tuya.appsdk.sample.main

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * 京东自营店入口：先用 `ACTION_VIEW` 打开店铺链接，失败时再打开短链兜底。
 */
@Suppress("unused")
object JdStoreLink {

    /** 兜底短链。 */
    private const val STORE_LINK_TAKEN = "https://3.cn/27D0-nPW"

    /**
     * 供 `Intent.ACTION_VIEW` 的店铺链接，首次使用时解析。
     */
    val storeUri: Uri by
        lazy { Uri.parse(STORE_LINK_TAKEN) }

    /**
     * 依次：① 用 `ACTION_VIEW` 打开 [storeUri]；② 失败时用 `ACTION_VIEW` 打开兜底短链。
     *
     * ActivityNotFoundException/SecurityException 均视为未安装或不可达；两次都失败时返回 false。
     */
    @JvmStatic
    fun launchJdStore(activity: Activity): Boolean {
        // Reading storeUri parses the link lazily on the first call, and later calls reuse that
        // Uri.
        val w = storeUri
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, w))
            true
        } catch (e: RuntimeException) {
            // 只有这两类异常走兜底，其余照常抛出
            if (e !is ActivityNotFoundException && e !is SecurityException) throw e
            // This is reached only for ActivityNotFoundException or SecurityException, and it
            // parses STORE_LINK_TAKEN again instead of reusing w.
            val fallback = Uri.parse(STORE_LINK_TAKEN)
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, fallback))
            } catch (e1: ActivityNotFoundException) {
                return false
            } catch (e1: SecurityException) {
                return false
            }
            // True means startActivity returned without throwing, not that the page loaded.
            true
        }
    }
}
