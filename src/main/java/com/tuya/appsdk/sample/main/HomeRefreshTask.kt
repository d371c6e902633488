/*
 * A Runnable with two roles fixed by its constructor. Kind 0 handles a banner request result for
 * one scope. A result for an outdated scope restarts loading. A success caches the banners, stores
 * the latest activity snapshot and, while home highlights are off, compares it with a paused
 * baseline to decide whether to switch them back on. A failure retries up to the third attempt and
 * then falls back. Kind 1 looks up a device id in a home's own and shared device lists, reporting
 * the match or asking findDevice to try again with the next attempt number.
 */
package com.tuya.appsdk.sample.main

import android.content.Context
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.appsdk.sample.user.info.AppExperiencePreferences
import org.json.JSONArray
import org.json.JSONObject

// kind 0：处理首页 Banner 请求结果；kind 1：在家庭数据中查找设备，找不到则重试。
class HomeRefreshTask : Runnable {
    /**
     * In kind 0, first is the completion callback, scope the banner scope and payload the Result;
     * in kind 1, first is the home, scope the device id and payload the device list.
     */
    val kind: Int
    val first: Any?
    val activity: MainSampleListActivity
    val scope: String
    val payload: Any?
    val attempt: Int

    constructor(
        home: HomeBean?,
        activity: MainSampleListActivity,
        devId: String,
        devices: List<DeviceBean>?,
        attempt: Int,
    ) {
        kind = 1
        first = home
        this.activity = activity
        scope = devId
        payload = devices
        this.attempt = attempt
    }

    constructor(
        activity: MainSampleListActivity,
        refreshScope: String,
        callback: () -> Unit,
        result: Result<MainSampleListActivity.BannerResponse>,
        attempt: Int,
    ) {
        kind = 0
        this.activity = activity
        scope = refreshScope
        first = callback
        payload = result
        this.attempt = attempt
    }

    override fun run() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = first as () -> Unit
                @Suppress("UNCHECKED_CAST")
                val result = payload as Result<MainSampleListActivity.BannerResponse>
                // A finishing or destroyed screen ends the task without clearing bannerLoading or
                // invoking the callback.
                if (activity.isFinishing || activity.isDestroyed) return

                // A result whose scope no longer matches is dropped; the flag is cleared and the
                // callback invoked before a new load for the current scope starts.
                if (scope != activity.bannerScope()) {
                    activity.bannerLoading = false
                    callback.invoke()
                    activity.loadHomeBanners()
                    return
                }

                result.onSuccess { response ->
                    activity.bannerLoading = false
                    val list = response.banners
                    val array = JSONArray()
                    list.forEach { banner ->
                        array.put(JSONObject().apply {
                            put("id", banner.id)
                            put("title", banner.title)
                            put("image_url", banner.imageUrl)
                            put("link_url", banner.linkUrl)
                            put("is_click_jump", banner.isClickJump)
                            // Every cached banner is marked shown, and its order value is kept.
                            put("is_show", true)
                            put("order", banner.order)
                        })
                    }
                    // The JSON array is stored under the current scope key, and the save time
                    // under that key with "_time" appended.
                    activity.getSharedPreferences("sytanix_home_banner", Context.MODE_PRIVATE).edit()
                        .putString(activity.bannerScope(), array.toString())
                        .putLong("${activity.bannerScope()}_time", System.currentTimeMillis())
                        .apply()
                    val snapshot = response.activitySnapshot
                    val enabled = AppExperiencePreferences.isHomeHighlightsEnabled(activity)
                    val akStore = AppExperiencePreferences.preferences(activity)
                    // 活动缓存独立于首页开关保存。
                    val editor = akStore.edit()
                        .putString("home_highlights_latest_activity_$scope", AppExperiencePreferences.run { snapshot.toJson() })
                    if (!enabled) {
                        // A stored baseline missing items or imageVersions, or holding invalid
                        // JSON, fails inside runCatching and counts as no baseline.
                        val paused = akStore.getString("home_highlights_paused_activity_$scope", null)
                            ?.let { raw ->
                                runCatching {
                                    val root = JSONObject(raw)
                                    val items = root.getJSONArray("items")
                                    val versions = root.getJSONObject("imageVersions")
                                    AppExperiencePreferences.ActivitySnapshot(
                                        items = (0 until items.length()).map(items::getString),
                                        imageVersions = versions.keys().asSequence().associateWith(versions::getString),
                                    )
                                }.getOrNull()
                            }
                        // 未采过基线时，不自动开启展示。
                        val update = if (paused == null) {
                            // With no baseline, highlights stay off and the current snapshot
                            // becomes the baseline saved below.
                            AppExperiencePreferences.ActivityUpdate(false, snapshot)
                        } else if (snapshot.items.isEmpty()) {
                            // An empty snapshot never re-enables and keeps the old baseline.
                            AppExperiencePreferences.ActivityUpdate(false, paused)
                        } else {
                            val previousVersions = paused.imageVersions
                            // 只有基线中已存在且版本不同的图片才算变化。
                            val imageChanged = snapshot.imageVersions.any { (key, value) ->
                                val previous = previousVersions[key]
                                // Example: baseline {a:1} with snapshot {a:2, b:1} counts as
                                // changed through a; snapshot {b:1} alone does not, since b is
                                // new.
                                previous != null && previous != value
                            }
                            AppExperiencePreferences.ActivityUpdate(
                                snapshot.items != paused.items || imageChanged,
                                AppExperiencePreferences.ActivitySnapshot(
                                    items = snapshot.items,
                                    imageVersions = previousVersions + snapshot.imageVersions,
                                ),
                            )
                        }
                        // Re-enabling clears the pause flag and removes the paused baseline of
                        // every scope, not just this one, in the same editor.
                        if (update.shouldEnable) {
                            editor.putBoolean("home_highlights_paused_until_activity_changes", false)
                            akStore.all.keys
                                .filter { it.startsWith("home_highlights_paused_activity_") }
                                .forEach { editor.remove(it) }
                        } else {
                            editor.putString(
                                "home_highlights_paused_activity_$scope",
                                AppExperiencePreferences.run { update.baseline.toJson() },
                            )
                        }
                    }
                    editor.apply()
                    // Whether highlights are enabled is read again after the edits are applied,
                    // rather than reusing the earlier value.
                    if (AppExperiencePreferences.isHomeHighlightsEnabled(activity)) activity.showBanners(list) else activity.showBanners(emptyList())
                    callback.invoke()
                }
                result.onFailure {
                    if (attempt < 3) {
                        // Attempt 1 waits 350 ms and attempt 2 waits 630 ms; bannerLoading stays
                        // set while a retry is pending.
                        val nextDelay = if (attempt == 1) 350L else 630L
                        activity.handler.postDelayed(BannerRetryTask(activity, attempt, callback, 1), nextDelay)
                    } else if (!AppExperiencePreferences.isHomeHighlightsEnabled(activity)) {
                        activity.bannerLoading = false
                        activity.showBanners(emptyList())
                        callback.invoke()
                    } else if (activity.banners.isEmpty()) {
                        activity.bannerLoading = false
                        val fallback = activity.cachedBanners(24 * 60 * 60 * 1000L)
                        fallback?.let { activity.showBanners(it) }
                        callback.invoke()
                    } else {
                        activity.bannerLoading = false
                        callback.invoke()
                    }
                }
            }
            else -> {
                val home = first as HomeBean?
                @Suppress("UNCHECKED_CAST")
                val devices = payload as List<DeviceBean>?
                val deviceBean = if (home != null) {
                    (home.deviceList.orEmpty() + home.sharedDeviceList.orEmpty())
                        .firstOrNull { it.devId == scope }
                } else {
                    null
                }
                if (home != null && deviceBean != null) {
                    activity.onDeviceResolved(scope, home, deviceBean)
                    return
                }
                // A null home or an id that is not found hands over to findDevice with the attempt
                // number raised by one; no limit is checked here.
                activity.findDevice(scope, devices, attempt + 1)
            }
        }
    }
}
