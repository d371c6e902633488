/*
 * Deferred task whose behaviour depends on mode. Modes 0 and 1 clear the upgrade or message badge
 * on a ProfileBadgeCoordinator. Any other mode re-applies a selection on MainSampleListActivity.
 * The token is either the request id that a result belongs to or a list position.
 */
package com.tuya.appsdk.sample.main;

public final class BadgeRefreshRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final int token;

    public BadgeRefreshRunnable(int token, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.token = token;
    }

    @Override
    public void run() {
        // In modes 0 and 1, nothing changes once the coordinator is released or its activity is
        // destroyed, so a late callback never touches a finished screen.
        switch (mode) {
            case 0 -> {
                ProfileBadgeCoordinator coordinator = (ProfileBadgeCoordinator) target;
                // Ignore results of requests superseded by a newer one
                if (!coordinator.released && !coordinator.activity.isDestroyed() && token == coordinator.upgradeRequestId) {
                    coordinator.badges.upgradeBadge.setShown(false);
                }
            }
            case 1 -> {
                ProfileBadgeCoordinator coordinator = (ProfileBadgeCoordinator) target;
                if (!coordinator.released && !coordinator.activity.isDestroyed() && token == coordinator.messageRequestId) {
                    coordinator.showMessageBadge(false);
                }
            }
            // Here the token is a list position, which is passed to updateSelection together with
            // true.
            default -> ((MainSampleListActivity) target).updateSelection(token, true);
        }
    }
}
