package com.tuya.appsdk.sample.main

import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sytanix.R
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.MessageHasNew
import com.calverex.smart.panel.ota.AbsOtaUseCaseService
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus
import com.calverex.smart.sdk.api.IThingDataCallback
import com.tuya.appsdk.sample.BaseApplication
import java.lang.ref.WeakReference

/**
 * Owns all three badges: the new-messages dot on the messages row, the
 * device-update dot on the devices row, and the matching new-messages dot
 * on the Profile tab item.
 */
internal class ProfileBadgeCoordinator(
    private val activity: MainSampleListActivity,
    private val bottomNavigation: BottomNavigationView,
    private val deviceUpgradeAnchor: View,
    private val messageAnchor: View,
) {
    /**
     * attached flips to true after the first successful attach, and stays true; later syncs only
     * move the badge. The listener is kept here only so the row holds it.
     */
    data class RowBadge(
        val anchor: View,
        val drawable: BadgeDrawable,
        var attached: Boolean = false,
        var layoutChangeListener: BadgeLayoutListener? = null,
    )
    /**
     * Once true, every sync and response callback does nothing. Each layout listener removes
     * itself on its next layout change.
     */
    var isFinished = false
    private var lastHomeId = 0L
    private var lastCheckTime = 0L
    /**
     * A generation number, not a count of requests in flight. A response is applied only if the id
     * it was sent with still equals this value. For example, if the counter is 4, the next request
     * gets id 5 and any reply tagged 4 is dropped.
     */
    private var pendingMessageRequests = 0
    private var pendingUpgradeRequests = 0

    private val deviceUpgradeBadge: RowBadge = createRowBadge(R.string.main_badge_device_update, deviceUpgradeAnchor)
    private val messageBadge: RowBadge = createRowBadge(R.string.main_badge_new_messages, messageAnchor)

    private companion object

    private val profileBadge: BadgeDrawable = bottomNavigation.getOrCreateBadge(R.id.tabProfile).apply {
        // A numberless dot in the top-end corner, hidden until there is something new.
        clearNumber()
        badgeGravity = BadgeDrawable.TOP_END
        backgroundColor = ContextCompat.getColor(activity, R.color.main_badge_attention)
        setContentDescriptionNumberless(activity.getString(R.string.main_badge_new_messages))
        setVisible(false)
    }

    fun createRowBadge(
        contentDescriptionRes: Int,
        anchor: View,
    ): RowBadge {
        val badge = BadgeDrawable.create(activity).apply {
            clearNumber()
            badgeGravity = BadgeDrawable.TOP_END
            backgroundColor = ContextCompat.getColor(activity, R.color.main_badge_attention)
            setContentDescriptionNumberless(activity.getString(contentDescriptionRes))
            setVisible(false)
        }
        val row = RowBadge(anchor, badge)
        val changeListener = BadgeLayoutListener(this, row)
        row.layoutChangeListener = changeListener
        anchor.addOnLayoutChangeListener(changeListener)
        // Posted so the first sync runs after the anchor's pending layout. If the anchor is still
        // detached or zero-sized then, the layout listener attaches the badge later.
        anchor.post { syncBadgeToWindow(row)
        }
        return row
    }

    class BadgeLayoutListener(
        coordinator: ProfileBadgeCoordinator,
        private val row: RowBadge,
    ) : View.OnLayoutChangeListener {
        /**
         * Held weakly so the anchor's listener list does not keep the coordinator alive. Once it
         * is collected, the listener removes itself.
         */
        private val coordinatorRef = WeakReference(coordinator)

        override fun onLayoutChange(
            view: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            val coordinator = coordinatorRef.get()
            if (coordinator == null || coordinator.isFinished) {
                view?.removeOnLayoutChangeListener(this)
                return
            }
            // Layout passes that leave the bounds unchanged don't reposition the badge.
            if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) return
            // Row badges follow every real change of the anchor's bounds.
            coordinator.syncBadgeToWindow(row)
        }
    }

    /**
     * Attaches the row badge once its anchor is in a window and has been laid
     * out; later calls only move it to the anchor's current bounds.
     */
    fun syncBadgeToWindow(row: RowBadge) {
        val anchor = row.anchor
        // A detached or zero-sized anchor has no bounds to place the badge against. A later bounds
        // change retries through the layout listener.
        if (isFinished || !anchor.isAttachedToWindow || anchor.width == 0 || anchor.height == 0) return
        if (row.attached) {
            // Passing a null FrameLayout positions the badge against the anchor alone.
            row.drawable.updateBadgeCoordinates(anchor, null as FrameLayout?)
        } else {
            BadgeUtils.attachBadgeDrawable(row.drawable, anchor)
            row.attached = true
        }
    }

    /**
     * Fetches the message-centre dot and, independently, whether any device
     * in [homeId] has a firmware upgrade. Repeated checks for the same home
     * within 10 seconds are skipped unless [force] is set.
     */
    fun refreshBadges(
        homeId: Long,
        force: Boolean = false,
    ) {
        if (isFinished) return
        val now = SystemClock.elapsedRealtime()
        // Throttle example: a call for the same home 3 s after the last check is skipped; a
        // different home, or a call 10 s later, goes through. The check time is recorded even when
        // the user turns out to be logged out.
        if (!force && homeId == lastHomeId && now - lastCheckTime < 10_000L) return
        lastCheckTime = now
        lastHomeId = homeId
        if (!ThingHomeSdk.getUserInstance().isLogin) {
            // Bumping both counters makes any in-flight response stale.
            pendingMessageRequests += 1
            pendingUpgradeRequests += 1
            updateBadgeVisibility(false)
            deviceUpgradeBadge.drawable.setVisible(false)
            return
        }
        // Pre-increment, so this request's id equals the counter's new value.
        val messageRequestId = ++pendingMessageRequests
        // Both message dots stay hidden until this request's response arrives.
        updateBadgeVisibility(false)
        ThingHomeSdk.getMessageInstance().requestMessageNew(object : IThingDataCallback<MessageHasNew?> {
            override fun onSuccess(data: MessageHasNew?) {
                activity.runOnUiThread {
                    if (isFinished || messageRequestId != pendingMessageRequests) return@runOnUiThread
                    // Null data counts as nothing unread; otherwise the three counts are summed.
                    val hasUnread = data?.let { (it.avSize + it.groupSize + it.singleSize) > 0 } ?: false
                    updateBadgeVisibility(hasUnread)
                }
            }

            override fun onError(code: String?, message: String?) {
                // A stale error must not clear a newer success response.
                activity.runOnUiThread {
                    // Only the row dot is hidden here; the profile dot was already cleared when
                    // this request was sent.
                    if (!isFinished && messageRequestId == pendingMessageRequests) messageBadge.drawable.setVisible(false)
                }
            }
        })

        val upgradeRequestId = ++pendingUpgradeRequests
        // Clear until the newest device-version response arrives. This
        // prevents another home's alert from remaining visible after a switch.
        deviceUpgradeBadge.drawable.setVisible(false)
        // With home 0 no upgrade check runs and the dot stays cleared. The counter has still
        // advanced, so older upgrade responses are dropped.
        if (homeId == 0L) return
        // Any exception from initialization or from the service lookup gives null here.
        val upgradeUseCase = runCatching {
            (activity.application as BaseApplication).initializeIfConsented()
            MicroContext.findServiceByInterface<AbsOtaUseCaseService>(AbsOtaUseCaseService::class.java.name)?.getOtaUseCase()
        }.getOrNull()
        // A failing OTA service lookup leaves the device-update dot cleared.
        upgradeUseCase?.checkDevsNewVersionInHome(
            homeId.toString(),
            object : IThingDataCallback<HomeUpgradeStatus> {
                override fun onSuccess(result: HomeUpgradeStatus?) {
                    activity.runOnUiThread {
                        if (isFinished || upgradeRequestId != pendingUpgradeRequests) return@runOnUiThread
                        // A null result or null upgradingSize counts as no upgrade.
                        val hasDeviceUpgrade = result?.upgradingSize?.let { it >= 1 } ?: false
                        deviceUpgradeBadge.drawable.setVisible(hasDeviceUpgrade)
                    }
                }

                override fun onError(code: String?, error: String?) {
                    activity.runOnUiThread {
                        if (!isFinished && upgradeRequestId == pendingUpgradeRequests) {
                            deviceUpgradeBadge.drawable.setVisible(false)
                        }
                    }
                }
            },
        )
    }

    /**
     * The message row dot and the profile tab dot are always shown or hidden together.
     */
    fun updateBadgeVisibility(hasUnread: Boolean) {
        messageBadge.drawable.setVisible(hasUnread)
        profileBadge.setVisible(hasUnread)
    }

}
