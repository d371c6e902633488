/*
 * A Runnable that carries out one of five updates on the main list screen, chosen by kind, with
 * first and second holding that kind's arguments and cast only when run() executes. Kind 0
 * switches the device display mode and fades the list back in, 1 applies a profile badge, 2 drops
 * a device's optimistic entries and refreshes it, and 3 sets a TextView's text and fades it in.
 * Any other kind handles loaded user info: it reconciles the avatar file and its preference
 * entries with the remote URL, then refreshes the profile. Arguments of the wrong type throw
 * ClassCastException at run time.
 */
package com.tuya.appsdk.sample.main

import android.content.Context
import android.widget.TextView
import com.calverex.smart.sdk.api.IThingUser
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.appsdk.sample.user.info.ProfileAvatarCache

// 按 kind 在主线程执行首页的各类界面更新任务。
class ActivityUiTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = first as MainSampleListActivity
                val mode = second as MainSampleListActivity.DeviceDisplayMode
                // prepareDisplayModeChange runs even when the mode is already current, so the fade
                // below always follows it.
                activity.prepareDisplayModeChange()
                val adapter = activity.deviceAdapter
                // Rebinding happens only on a real mode change; notifying the whole range makes
                // every bound holder redraw in the new mode.
                if (adapter.displayMode != mode) {
                    adapter.displayMode = mode
                    adapter.notifyItemRangeChanged(0, adapter.items.size)
                }
                activity.deviceList.apply {
                    // The list is made invisible and then animated to full opacity over 160 ms,
                    // whether or not the mode changed.
                    alpha = 0f
                    animate().alpha(1f).setDuration(160L).start()
                }
            }
            1 -> (first as ProfileBadgeCoordinator).applyBadge(second as ProfileBadgeCoordinator.RowBadge)
            2 -> {
                val activity = first as MainSampleListActivity
                val bean = second as DeviceBean
                // Both optimistic maps lose this devId before refreshDevice runs, so the refresh
                // happens after the optimistic entries are gone.
                activity.optimisticStates.remove(bean.devId)
                activity.optimisticDeadlines.remove(bean.devId)
                activity.refreshDevice(bean)
            }
            3 -> {
                val textView = first as TextView
                val text = second as String
                textView.text = text
                // Animates from whatever alpha the view has now up to 1 over 120 ms.
                textView.animate().alpha(1f).setDuration(120L).start()
            }
            else -> {
                val activity = first as MainSampleListActivity
                val thingUser = second as IThingUser
                // The loading flag is cleared first, even when the user turns out to be null.
                activity.userInfoLoading = false
                val user = thingUser.user
                if (user != null) {
                    // A null uid or headPic becomes an empty string, so the keys and file below
                    // are built from the empty value.
                    val uid = user.uid ?: ""
                    val remoteUrl = user.headPic ?: ""
                    ProfileAvatarCache.registerRemoteUrl(remoteUrl)
                    ProfileAvatarCache.clearMemoryCache()
                    val prefs = activity.applicationContext
                        .getSharedPreferences("profile_avatar_cache", Context.MODE_PRIVATE)
                    val file = ProfileAvatarCache.avatarFile(activity, uid)
                    // The stored URL is read before any edit, so both branches compare against the
                    // old value.
                    val cachedUrl = prefs.getString(ProfileAvatarCache.urlKey(uid), null)
                    if (remoteUrl.isBlank()) {
                        // 没有头像地址时清除本地缓存。
                        file.delete()
                        prefs.edit().remove(ProfileAvatarCache.urlKey(uid)).remove(ProfileAvatarCache.updatedAtKey(uid))
                            .apply()
                    } else {
                        // 头像地址变化时丢弃旧文件。
                        if (file.isFile && cachedUrl != remoteUrl) {
                            file.delete()
                        }
                        // Example: stored "a", remote "b" means the file is deleted, the URL key
                        // removed and the update time set to now; if both are "b", nothing is
                        // touched.
                        if (cachedUrl != remoteUrl) {
                            prefs.edit().remove(ProfileAvatarCache.urlKey(uid))
                                .putLong(ProfileAvatarCache.updatedAtKey(uid), System.currentTimeMillis()).apply()
                        }
                    }
                }
                // Runs on every path, including a null user.
                activity.refreshProfile(true)
            }
        }
    }
}
