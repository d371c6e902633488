/*
 * Deferred task that applies a fetched status or retries a wait, depending on mode. Mode 0 sets
 * the upgrade badge and any other mode except 1 sets the message badge, both on a
 * ProfileBadgeCoordinator. Mode 1 calls runWhenReady again on MainSampleListActivity. In the badge
 * modes the token is the request id the result belongs to.
 */
package com.tuya.appsdk.sample.main;

import com.calverex.smart.home.sdk.bean.MessageHasNew;
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus;

import kotlin.jvm.functions.Function0;

public final class StatusUpdateRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final int token;
    public final Object payload;

    public StatusUpdateRunnable(Object target, int token, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.token = token;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                ProfileBadgeCoordinator coordinator = (ProfileBadgeCoordinator) target;
                HomeUpgradeStatus status = (HomeUpgradeStatus) payload;
                // The badge is shown only for NEW_VERSION, and any other status, including null,
                // hides it.
                if (!coordinator.released && !coordinator.activity.isDestroyed() && token == coordinator.upgradeRequestId) {
                    coordinator.badges.upgradeBadge.setShown(status == HomeUpgradeStatus.NEW_VERSION);
                }
            }
            // Here the token is an attempt count, passed on one higher. The payload must be a
            // Function0.
            case 1 -> ((MainSampleListActivity) target).runWhenReady((Function0) payload, token + 1);
            default -> {
                ProfileBadgeCoordinator coordinator = (ProfileBadgeCoordinator) target;
                MessageHasNew messageHasNew = (MessageHasNew) payload;
                if (!coordinator.released && !coordinator.activity.isDestroyed() && token == coordinator.messageRequestId) {
                    // A null result hides the badge, and any one of the alarm, family or
                    // notification flags shows it.
                    coordinator.showMessageBadge(messageHasNew != null
                            && (messageHasNew.isAlarm() || messageHasNew.isFamily() || messageHasNew.isNotification()));
                }
            }
        }
    }
}
